// Temporary check of the MPAndroidChart stand-in (deleted before the report).
package zzchart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class, sdk = 35)
public class ChartDrawScratchTest {

    private static Bitmap draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 300);
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) {
            int p = b.getPixel(x, y);
            if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40 && Math.abs(Color.blue(p) - Color.blue(color)) < 40) n++;
        }
        return n;
    }

    @Test
    public void lineChartDrawsAndMaps() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LineChart chart = new LineChart(a);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 20; i++) entries.add(new Entry(i, (float) Math.sin(i / 3.0) * 10 + 20));
        LineDataSet set = new LineDataSet(entries, "sin");
        set.setColor(Color.RED);
        set.setCircleColor(Color.BLUE);
        chart.setData(new LineData(set));
        Bitmap b = draw(chart);
        javax.imageio.ImageIO.write(toImage(b), "png", new java.io.File("/tmp/chart-line.png"));
        System.out.println("red=" + count(b, Color.RED) + " blue=" + count(b, Color.BLUE));
        assertTrue(count(b, Color.RED) > 50);
        assertTrue(count(b, Color.BLUE) > 50);
        // value -> pixel -> value round trip
        MPPointD px = chart.getPixelForValues(5f, 20f, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        MPPointD v = chart.getValuesByTouchPoint((float) px.x, (float) px.y, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        assertEquals(5.0, v.x, 0.01);
        assertEquals(20.0, v.y, 0.01);
        Highlight h = chart.getHighlightByTouchPoint((float) chart.getPixelForValues(7.2f, entries.get(7).getY(), com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).x,
                (float) chart.getPixelForValues(7.2f, entries.get(7).getY(), com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).y);
        assertNotNull(h);
        assertEquals(7f, h.getX(), 0f);
        System.out.println("left labels " + java.util.Arrays.toString(chart.getAxisLeft().mEntries) + " x labels " + java.util.Arrays.toString(chart.getXAxis().mEntries));
    }

    @Test
    public void combinedAndPieDraw() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CombinedChart chart = new CombinedChart(a);
        List<CandleEntry> candles = new ArrayList<>();
        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            candles.add(new CandleEntry(i, 30 + i, 20 + i, i % 2 == 0 ? 22 + i : 28 + i, i % 2 == 0 ? 28 + i : 22 + i));
            bars.add(new BarEntry(i, 5 + i % 4));
        }
        CandleDataSet cs = new CandleDataSet(candles, "k");
        cs.setIncreasingColor(Color.RED);
        cs.setIncreasingPaintStyle(android.graphics.Paint.Style.FILL);
        cs.setDecreasingColor(Color.GREEN);
        BarDataSet bs = new BarDataSet(bars, "v");
        bs.setColor(Color.BLUE);
        bs.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
        CombinedData data = new CombinedData();
        data.setData(new CandleData(cs));
        data.setData(new BarData(bs));
        chart.setData(data);
        Bitmap b = draw(chart);
        javax.imageio.ImageIO.write(toImage(b), "png", new java.io.File("/tmp/chart-combined.png"));
        System.out.println("red=" + count(b, Color.RED) + " green=" + count(b, Color.GREEN) + " blue=" + count(b, Color.BLUE));
        assertTrue(count(b, Color.RED) > 50);
        assertTrue(count(b, Color.GREEN) > 50);
        assertTrue(count(b, Color.BLUE) > 50);
        chart.highlightValue(new Highlight(3f, Float.NaN, 0, 1), false);
        assertNotNull(chart.getHighlighted());

        PieChart pie = new PieChart(a);
        List<PieEntry> pe = new ArrayList<>();
        pe.add(new PieEntry(30f, "a"));
        pe.add(new PieEntry(70f, "b"));
        PieDataSet ps = new PieDataSet(pe, "p");
        ps.setColors(Color.RED, Color.BLUE);
        pie.setData(new PieData(ps));
        Bitmap pb = draw(pie);
        javax.imageio.ImageIO.write(toImage(pb), "png", new java.io.File("/tmp/chart-pie.png"));
        int r = count(pb, Color.RED), bl = count(pb, Color.BLUE);
        System.out.println("pie red=" + r + " blue=" + bl);
        assertTrue(bl > r && r > 100);
    }

    private static java.awt.image.BufferedImage toImage(Bitmap b) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(b.getWidth(), b.getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) img.setRGB(x, y, b.getPixel(x, y));
        return img;
    }
}
