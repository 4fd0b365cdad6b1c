package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.NewsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 60–62: the Message and Me tabs. */
public class MessageTest extends AppTest {

    /** Job 62: NewsActivity is started by nothing in the app, so the test opens it itself. */
    @Test
    public void newsOpensAnArticle() {
        NewsActivity news = start(NewsActivity.class, new Intent());
        RecyclerView categories = laidOut((RecyclerView) news.findViewById(R.id.recycler));
        assertEquals(3, categories.getChildCount());
        View category = categories.getChildAt(0);
        assertEquals("行", text(category, R.id.tv_tag));
        assertEquals(View.GONE, category.findViewById(R.id.recycler).getVisibility());

        category.findViewById(R.id.ll_item).performClick();
        laidOut(categories);
        RecyclerView articles = category.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(2, articles.getChildCount());
        assertEquals("2024年春季招聘市场报告", text(articles.getChildAt(0), R.id.tv_title));

        articles.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Activity article = next(news);
        assertEquals("http://app.jobsite.example/index.php/index/details/id/61",
                shadowOf((WebView) article.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
