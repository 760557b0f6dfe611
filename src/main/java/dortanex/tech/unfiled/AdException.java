/*
 * Exception type handed to listeners for load and show failures, carrying only a message.
 */
package dortanex.tech.unfiled;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
