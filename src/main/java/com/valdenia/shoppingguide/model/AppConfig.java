/*
 * Gson fills these fields from the app/config JSON by their names, so each field name must match
 * its JSON key, and the getters only read them.
 */
package com.valdenia.shoppingguide.model;

/**
 * The answer of app/config: theme, float ad, versions, page and shop urls, share text.
 */
public class AppConfig
{
    /**
     * The value that GuideConfig's themeType is meant to hold.
     */
    private int theme_type;
    /**
     * A Link, so it carries a name, a picture and the url it leads to.
     */
    private Link float_ad;
    /**
     * version and pro_version share the Link shape; which fields are filled depends on the answer.
     */
    private Link version;
    private Link pro_version;
    private Pages pages;
    private Share share;

    public int getTheme_type() {return theme_type;}

    public Link getFloat_ad() {return float_ad;}

    public Link getVersion() {return version;}

    public Link getPro_version() {return pro_version;}

    public Pages getPages() {return pages;}

    public Share getShare() {return share;}

    /** A picture or name with the url it leads to. */
    public static class Link
    {
        private String name;
        private String pic;
        private String url;

        public String getName() {return name;}

        public String getPic() {return pic;}

        public String getUrl() {return url;}
    }

    /**
     * Each field is a url string for one page.
     */
    public static class Pages
    {
        private String suggestion;
        private String service;
        private String about;
        private String help;
        private String cart;
        private String orders;

        public String getSuggestion() {return suggestion;}

        public String getService() {return service;}

        public String getAbout() {return about;}

        public String getHelp() {return help;}

        public String getCart() {return cart;}

        public String getOrders() {return orders;}
    }

    /**
     * Holds the text used when sharing.
     */
    public static class Share
    {
        private String text;

        public String getText() {return text;}
    }
}
