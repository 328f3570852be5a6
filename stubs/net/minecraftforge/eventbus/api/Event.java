// Stand-in for Forge: an event, cancellable and with a result.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public void setCanceled(boolean canceled) { this.canceled = canceled; }
    public boolean isCanceled() { return canceled; }
    public void setResult(Result result) { this.result = result; }
    public Result getResult() { return result; }

    public enum Result { DENY, DEFAULT, ALLOW }
}
