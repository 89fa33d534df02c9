/*
 * Robolectric tests of the series detail page, opened with a series id in "sorid" or a resource id
 * in "orid". They check the listed resources, the pay card and its price, that an item opens the
 * book player with its own resource id, that paying as a guest leads to login, and that an unknown
 * id shows the empty message.
 */
package com.dorvetra.pad.moudle.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.moudle.Browse;
import com.dorvetra.pad.moudle.bookplayer.ui.XBookPlayerActivity;
import com.dorvetra.pad.moudle.user.view.LoginActivity;
import com.dorvetra.xingbookpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SeriesAtivityTest {
    @Before
    public void setUp() {
        RobolectricHooks.server();
    }

    /**
     * The caller picks the extra key, so one helper opens the page by series or by resource.
     */
    private static SeriesAtivity open(String extra, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesAtivity.class);
        intent.putExtra(extra, id);
        SeriesAtivity series = TestSupport.open(SeriesAtivity.class, intent);
        TestSupport.pass(1000);
        return series;
    }

    @Test
    public void pricedSeriesShowsItsResourcesWithThePayCardAndItemsPlay() {
        SeriesAtivity series = open("sorid", "s402");
        View root = series.getWindow().getDecorView();
        Browse.waitForText(root, "Hello, Spring");
        List<String> shown = TestSupport.texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("英语启蒙绘本", "ABC 字母歌", "Hello, Spring")));
        // Unbought and 1990 cents: the pay card shows 19.90 and the brief.
        assertEquals(View.VISIBLE, series.findViewById(R.id.cv_pay).getVisibility());
        // The 1990 cents are split over two views: whole units 19 in txt_price and the cents as
        // .90 in txt_price_ex.
        assertEquals("19", TestSupport.text(series, R.id.txt_price));
        assertEquals(".90", TestSupport.text(series, R.id.txt_price_ex));
        assertEquals("内容简介:从字母到季节，轻松开口说英语。", TestSupport.text(series, R.id.txt_brief));

        Browse.tapCell(root, "ABC 字母歌");
        Intent book = TestSupport.awaitScreen();
        assertEquals(XBookPlayerActivity.class.getName(), book.getComponent().getClassName());
        // The player gets the tapped resource's own id in "orid", not the series id.
        assertEquals("b103", book.getStringExtra("orid"));

        // Paying needs a user: a guest is sent to log in.
        series.findViewById(R.id.txt_pay).performClick();
        // The awaited screen is the login page, not a payment page.
        assertEquals(LoginActivity.class.getName(), TestSupport.awaitScreen().getComponent().getClassName());
    }

    @Test
    public void findsTheSeriesByIdOrByOneOfItsResourcesAndShowsThePayCardOnlyWhenPriced() {
        // s401 also names a background picture, which does not hold the page back.
        SeriesAtivity free = open("sorid", "s401");
        Browse.waitForText(free.getWindow().getDecorView(), "小熊的月亮");
        // Free series hide the card as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.cv_pay).getVisibility());

        // b104 is not a series id; the page finds the series holding it, 英语启蒙绘本.
        SeriesAtivity byResource = open("orid", "b104");
        Browse.waitForText(byResource.getWindow().getDecorView(), "英语启蒙绘本");
        assertTrue(TestSupport.texts(byResource.getWindow().getDecorView()).contains("ABC 字母歌"));
        // That series is priced, so the card shows here too.
        assertEquals(View.VISIBLE, byResource.findViewById(R.id.cv_pay).getVisibility());

        SeriesAtivity unknown = open("sorid", "s999");
        // An id the server does not know ends in the empty message.
        Browse.waitForText(unknown.getWindow().getDecorView(), "这里什么也没有!");
    }
}
