/*
 * Groups string constants by kind under three nested classes for resource, link and component
 * types, with no behaviour of their own.
 */
package com.dorvetra.pad.commend;

public class FlexibleType {
    public static class ResourceType {
        public final static String TYPE_DORVETRA = "BOOK";//绘本
        public final static String TYPE_AUDIO = "AUDIO";//音频
        public final static String TYPE_VIDEO = "VIDEO";//视频
        /**
         * This value is upper case while LinkType.LT_PCLASS is lower case, so a case-sensitive
         * equals between the two never matches.
         */
        public final static String TYPE_PARENTCLASS = "P_CLASS";//家长课

    }

    public static class LinkType {
        public final static String LT_RESOURCE = "resource";
        public final static String LT_BOOK = "book";
        public final static String LT_VIDEO = "video";

        public final static String LT_PAGE = "page";
        public final static String LT_SERIES = "series";
        public final static String LT_LINK = "link";
        public final static String LT_INTERFACE = "interface";
        public final static String LT_IDS = "ids";
        public final static String LT_PCLASS = "p_class";
    }

    /**
     * Values are mixed-case names such as "SeriesBatchImport", so matching against them must keep
     * the exact case.
     */
    public static class ComponentType {
        public final static String CT_PARTITION = "Partition";
        public final static String CT_SPECIALTOPIC = "SpecialTopic";
        public final static String CT_BANNER = "Banner";
        public final static String CT_STORYFOUR = "StoryFour";
        public final static String CT_SERIERFOUR = "SeriesFour";
        public final static String CT_STORYTWO = "StoryTwo";
        public final static String CT_LIST = "List";
        public final static String CT_RESOURCESERIES = "ResourceSeries";
        public final static String CT_SERIESRESOURCE = "SeriesResource";
        public final static String CT_RESOURCESIX = "ResourceSix";
        public final static String CT_SERIESBATCHIMPORT = "SeriesBatchImport";
    }
}
