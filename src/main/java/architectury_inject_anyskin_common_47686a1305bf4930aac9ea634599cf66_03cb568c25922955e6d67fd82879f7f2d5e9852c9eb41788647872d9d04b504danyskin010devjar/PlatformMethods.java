package architectury_inject_anyskin_common_47686a1305bf4930aac9ea634599cf66_03cb568c25922955e6d67fd82879f7f2d5e9852c9eb41788647872d9d04b504danyskin010devjar;

public final class PlatformMethods {

    /**
     * Returns the current target Minecraft Platform.
     *
     * @return "fabric"
     */
    public static String getCurrentTarget() {
        // A fixed value is returned, because this class is only built into the Fabric jar.
        return "fabric";
    }

}
