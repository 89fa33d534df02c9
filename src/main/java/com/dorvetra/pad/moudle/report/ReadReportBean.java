/*
 * Holds report data: play time and count for books and videos, lists of rd and time pairs for
 * reading and for English learning, and a ranking list whose element type is left open. The
 * classes are plain public fields with no logic.
 */
package com.dorvetra.pad.moudle.report;

import java.util.List;

public class ReadReportBean {


    public TypeStatisticsBean typeStatistics;
    public List<ReadTimeBean> readTime;
    public List<LearningEnglishTimeBean> learningEnglishTime;
    public List<?> bookRankingList;

    public static class TypeStatisticsBean {
        public double bookPlayTime;
        public int bookPlayCount;
        public double videoPlayTime;
        public int videoPlayCount;
    }

    public static class ReadTimeBean {
        public String rd;
        public double time;
    }

    public static class LearningEnglishTimeBean {
        public String rd;
        public double time;
    }
}
