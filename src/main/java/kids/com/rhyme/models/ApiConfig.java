package kids.com.rhyme.models;

/**
 * The screens' API links from remote config, read with Gson.
 */
public class ApiConfig {
    private String main_screen;

    public String getMain_screen() {
        return main_screen;
    }
}
