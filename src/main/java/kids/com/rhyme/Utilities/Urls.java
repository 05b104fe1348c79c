package kids.com.rhyme.Utilities;

public class Urls {
    /**
     * Placeholder for the YouTube Data API key, like the code's YOUR_FB_PLACEMENT_ID.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The rest of the playlistItems query after the playlist id.
     */
    public static final String fetchDataPart2 = "&maxResults=50&key=" + API_KEY;
}
