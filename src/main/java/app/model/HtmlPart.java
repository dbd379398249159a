package app.model;

/** One block of an article's HTML: its tag and its inner HTML (or the image source for img). */
public class HtmlPart {
    private final String tag;
    private final String content;

    public HtmlPart(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() { return tag; }
    public String getContent() { return content; }
}
