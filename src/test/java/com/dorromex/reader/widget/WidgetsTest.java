/*
 * Robolectric tests, with native graphics, of the app's custom widgets under the app theme:
 * ItemLayout, BookTextView, two text views taken from item layouts, and the billboard expandable
 * list inside a ReboundScrollView. Each test builds a widget from a Robolectric attribute set or
 * inflates a real layout, then checks what it shows, how it draws or how it reacts to touch
 * events. The helpers do the shared setup. inflate gives every view a real 480x800 size and
 * position. touch sends synthetic events. each gathers one property from several child views so
 * that one assertEquals can compare them all.
 */
package com.dorromex.reader.widget;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.dorromex.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Wrapping the application in AppTheme lets theme attributes that the widgets resolve come
     * from the app's theme, not the bare application theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * With a null parent the root's own layout_ attributes are dropped. The explicit measure and
     * layout then give every view a non-zero size and a position, which getHeight and getWidth
     * need.
     */
    private View inflate(int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Both times are 0, so every event looks like it happened at the same instant. The coordinates
     * are local to the view the event is dispatched to.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Values come back in the order of ids. V is inferred from the lambda's parameter, so an id
     * whose view is not a V fails with a cast error. An id with no view passes null to value.
     */
    private static <V extends View> List<Object> each(View row, Function<V, Object> value, int... ids) {
        List<Object> values = new ArrayList<>();
        for (int id : ids) {
            values.add(value.apply(row.findViewById(id)));
        }
        return values;
    }

    @Test
    public void itemLayoutShowsItsAttributesAndItsDefaultColours() {
        ItemLayout item = new ItemLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemRightIconVisible, "false")
                .addAttribute(R.attr.itemHeight, "60dp")
                .addAttribute(R.attr.itemBottomLineVisible, "false")
                .addAttribute(R.attr.itemLeftTextColor, "#ff000001")
                .addAttribute(R.attr.itemTitleSize, "20sp")
                .addAttribute(R.attr.itemLeftText, "书单")
                .addAttribute(R.attr.itemLeftIcon, "@drawable/ic_back")
                .addAttribute(R.attr.itemLeftIconVisible, "false")
                .addAttribute(R.attr.itemBadgeVisible, "true")
                .addAttribute(R.attr.itemRightContentColor, "#ff000002")
                .addAttribute(R.attr.itemRightContent, "男生")
                .addAttribute(R.attr.itemRightContentVisible, "true")
                .addAttribute(R.attr.itemEditText, "输入")
                .addAttribute(R.attr.itemEditTextVisible, "true")
                .addAttribute(R.attr.itemRightTextColor, "#ff000003")
                .addAttribute(R.attr.itemRightText, "1.0")
                .addAttribute(R.attr.itemRightTextVisible, "true")
                .build());
        // The default test density is mdpi (factor 1), so 60dp becomes exactly 60 pixels.
        assertEquals(60, item.getRlItem().getLayoutParams().height);
        // The hidden right icon keeps its space (INVISIBLE), while the bottom line and left icon
        // are removed (GONE). The badge, flag, input and right text show because their attributes
        // say true.
        assertEquals(asList(INVISIBLE, GONE, GONE, VISIBLE, VISIBLE, VISIBLE, VISIBLE), each(item, View::getVisibility,
                R.id.right_icon, R.id.view_bottom_line, R.id.left_icon, R.id.tv_red_badge, R.id.user_flag, R.id.et_input, R.id.right_text));
        // The left icon still loads its drawable even though it is GONE.
        assertNotNull(((ImageView) item.findViewById(R.id.left_icon)).getDrawable());
        assertEquals(asList("书单", "男生", "输入", "1.0"), each(item, (TextView view) -> view.getText().toString(),
                R.id.left_text, R.id.user_flag, R.id.et_input, R.id.right_text));
        assertEquals(asList(0xff000001, 0xff000002, 0xff000003), each(item, TextView::getCurrentTextColor,
                R.id.left_text, R.id.user_flag, R.id.right_text));
        // At factor 1 and the default font scale, 20sp is 20 pixels.
        assertEquals(20f, ((TextView) item.findViewById(R.id.left_text)).getTextSize(), 0.01);

        // This half checks defaults: an item from the real fragment_me layout that sets no
        // colours.
        View about = inflate(R.layout.fragment_me).findViewById(R.id.mine_il_about);
        // The height is in pixels after inflate's 480x800 layout, so at mdpi it equals 48dp.
        assertEquals(48, about.getHeight());
        assertEquals("关于", ((TextView) about.findViewById(R.id.left_text)).getText().toString());
        assertEquals(asList(GONE, VISIBLE, GONE), each(about, View::getVisibility, R.id.left_icon, R.id.right_icon, R.id.view_bottom_line));
        // With no colour attributes, the left text and flag use item_text_primary and the right
        // text uses item_text_secondary.
        int primary = context.getColor(R.color.item_text_primary);
        assertEquals(asList(primary, primary, context.getColor(R.color.item_text_secondary)), each(about, TextView::getCurrentTextColor,
                R.id.left_text, R.id.user_flag, R.id.right_text));
    }

    @Test
    public void bookTextViewColoursEachTitleAndReportsTheOneClicked() {
        BookTextView view = new BookTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "读《三体》和《球状闪电》").build());
        List<String> clicked = new ArrayList<>();
        // The listener receives the clicked title; clicked records every call in order.
        view.setOnBookClickListener(clicked::add);
        Spanned text = (Spanned) view.getText();
        List<Object> spans = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            spans.addAll(asList(text.getSpanStart(span), text.getSpanEnd(span), span.getForegroundColor()));
        }
        int colour = context.getColor(R.color.book_title_highlight);
        // Each span covers a whole title including its brackets, with an exclusive end: (1,5) is
        // 《三体》 and (6,12) is 《球状闪电》.
        assertEquals(asList(1, 5, colour, 6, 12, colour), spans);

        // getLayout is null until the view has been measured and laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(480, 100));
        view.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(100, EXACTLY));
        view.layout(0, 0, 480, 100);
        Layout layout = view.getLayout();
        // Offset 8 is 状, inside the second title. The x value is that character's left edge in
        // view coordinates.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(8);
        float y = view.getTotalPaddingTop() + layout.getLineBaseline(0) - 2;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // The reported title has no brackets, although the coloured span includes them.
        assertEquals(asList("球状闪电"), clicked);
    }

    @Test
    public void boldTextViewPaintsBold() {
        TextView book = inflate(R.layout.item_book_brief).findViewById(R.id.tvBook);
        book.setText("云崖灯火");
        // Boldness comes from the paint's fake-bold flag, not from a bold typeface.
        assertTrue(book.getPaint().isFakeBoldText());
    }

    @Test
    public void drawableCenterTextViewCentresDrawableAndTextTogether() {
        TextView view = inflate(R.layout.item_bq_store_category).findViewById(R.id.ivNewBook);
        List<Float> shifts = new ArrayList<>();
        // The Canvas subclass records the dx of every translate call; the first one is taken as
        // the horizontal shift of the content.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                shifts.add(dx);
                super.translate(dx, dy);
            }
        });
        // The content is the left compound drawable, the gap and the text "最新" side by side.
        float body = view.getCompoundDrawables()[0].getIntrinsicWidth() + view.getCompoundDrawablePadding()
                + view.getPaint().measureText("最新");
        assertTrue(body > 0 && body < view.getWidth());
        // Centring leaves equal margins, so shift = (width - body) / 2. For example, width 200 and
        // body 120 give a first translate of 40.
        assertEquals(view.getWidth() - body, 2 * shifts.get(0), 0.5);
    }

    @Test
    public void billboardListMeasuresAllRowsAndItsScrollViewSpringsBack() {
        // The layout is inflated but not measured; the list's parent is the scroll view under
        // test.
        CustomExpandableListView list = LayoutInflater.from(context).inflate(R.layout.activity_bilboard, null).findViewById(R.id.billboard_elv);
        ReboundScrollView scroll = (ReboundScrollView) list.getParent();
        ((ViewGroup) scroll.getParent()).removeView(scroll);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Ten groups with two children each; both children share one name.
        for (int i = 0; i < 10; i++) {
            groups.add(singletonMap("name", "榜单" + i));
            children.add(asList(singletonMap("name", "书" + i), singletonMap("name", "书" + i)));
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        list.setAdapter(new SimpleExpandableListAdapter(context, groups, android.R.layout.simple_expandable_list_item_1,
                from, to, children, android.R.layout.simple_list_item_1, from, to));
        // The top padding of 10 is where the list's top rests.
        scroll.setPadding(0, 10, 0, 0);
        for (int i = 0; i < 10; i++) {
            list.expandGroup(i);
            if (i == 4) {
                // A first layout with half the rows: the rest position must follow the later, taller one.
                scroll.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(400, EXACTLY));
                scroll.layout(0, 0, 480, 400);
            }
        }
        scroll.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(400, EXACTLY));
        scroll.layout(0, 0, 480, 400);
        // 10 group rows plus 20 child rows: every row is a child view, not just the ones that fit
        // in the 400 pixels.
        assertEquals(30, list.getChildCount());
        // Recorded so the drag checks can show that the list moves without being resized.
        int height = list.getHeight();

        touch(scroll, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scroll, MotionEvent.ACTION_MOVE, 100, 200);
        // The 100-pixel drag moves the list top from 10 to 60, half the finger's travel.
        assertEquals(asList(60, height), asList(list.getTop(), list.getHeight()));
        touch(scroll, MotionEvent.ACTION_UP, 100, 200);
        // The check advances the main looper by 200 ms, then calls computeScroll, and expects the
        // list to be partway back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        scroll.computeScroll();
        assertTrue(list.getTop() > 10 && list.getTop() < 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        scroll.computeScroll();
        // After 1000 ms in total, the list is back at rest at the padding top with its height
        // unchanged.
        assertEquals(asList(10, height), asList(list.getTop(), list.getHeight()));

        // A gesture that starts mid-content drags only by what it moves once the top is reached.
        scroll.scrollTo(0, 50);
        touch(scroll, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scroll, MotionEvent.ACTION_MOVE, 100, 150);
        // The content reaching the top partway through the gesture.
        scroll.scrollTo(0, 0);
        touch(scroll, MotionEvent.ACTION_MOVE, 100, 200);
        touch(scroll, MotionEvent.ACTION_MOVE, 100, 300);
        // 60 = 10 + 100/2. Only the move from 200 to 300 counts; the move to 200 is the first one
        // seen at the top.
        assertEquals(60, list.getTop());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void itemLayoutTitleSizeCountsDensityOnce() {
        ItemLayout sized = new ItemLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.itemTitleSize, "20sp").build());
        ItemLayout plain = new ItemLayout(context, null);
        // At xhdpi (factor 2), 20sp gives 40 pixels, not 80. Without the attribute the size is 32
        // pixels, which is 16sp.
        assertEquals(asList(40f, 32f), asList(((TextView) sized.findViewById(R.id.left_text)).getTextSize(),
                ((TextView) plain.findViewById(R.id.left_text)).getTextSize()));
    }
}
