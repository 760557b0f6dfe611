/*
 * Empty marker type that AdEventListener and InterstitialListener both extend, giving them a
 * common supertype.
 */
package dortanex.tech.core;

public interface AdListener {
}
