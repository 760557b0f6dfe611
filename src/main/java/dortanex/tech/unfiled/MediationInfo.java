/*
 * Mediation name and version that AdRequestFactory adds to ad request bodies when present.
 */
package dortanex.tech.unfiled;

public final class MediationInfo {
    public final String name;
    public final String version;

    public MediationInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
