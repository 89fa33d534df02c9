package com.dorvetra.pad.moudle.bookplayer.bean;

/**
 * Answer of DorveTraPlayerApi.getDorveTraPlayerUrl: the whole response, whose result holds the
 * address of the picture-book player page.
 */
public class PlayerUrlBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String playerUrl;

        public String getPlayerUrl() {
            return playerUrl;
        }
    }
}
