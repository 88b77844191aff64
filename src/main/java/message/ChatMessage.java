package message;

/**
 * One fetched in-app message: a campaign or an experiment (kind says which one it carries). A
 * test message marks the device it reaches as a test device.
 */
public final class ChatMessage {
    public enum Kind {
        VANILLA_PAYLOAD,
        EXPERIMENTAL_PAYLOAD
    }

    /** The layout the message is shown in; MESSAGEDETAILS_NOT_SET is one that cannot be shown. */
    public enum Layout {
        BANNER,
        MODAL,
        IMAGE_ONLY,
        CARD,
        MESSAGEDETAILS_NOT_SET
    }

    public final Kind kind;
    public final Payload campaign;
    public final Payload experiment;
    public final Layout layout;
    private final boolean testDevice;

    public ChatMessage(Kind kind, Payload campaign, Payload experiment, Layout layout, boolean testDevice) {
        this.kind = kind;
        this.campaign = campaign;
        this.experiment = experiment;
        this.layout = layout;
        this.testDevice = testDevice;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    /** A campaign or experiment, by its id. */
    public static final class Payload {
        public final String id;

        public Payload(String id) {
            this.id = id;
        }
    }
}
