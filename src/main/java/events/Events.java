package events;

/** Holder for the ad event listener type. */
public class Events {

    /** Receives ad events; it has no callbacks of its own. */
    public interface Listener {
    }
}
