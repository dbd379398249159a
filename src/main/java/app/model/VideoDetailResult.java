package app.model;

/** One video analysis with the parse status. */
public class VideoDetailResult {
    public VideoAnalyticsItem video;
    private int status;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
