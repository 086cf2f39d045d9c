/*
 * Static helpers shared by the adapter tests. They build a set-up activity, make a RecyclerView
 * with a LinearLayoutManager its content view, attach an adapter, and force a measure and layout
 * so that view holders exist for row and text to read. After any data change, layout must run
 * again: it first idles the main looper, so posted adapter updates are applied before the rows are
 * laid out. filter blocks until an adapter's filter has published, and ago and message build the
 * dated message beans that list tests feed in.
 */
package com.alsania.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.TestSupport;
import com.alsania.models.MessagesWithLimitBean;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Hosts a list in an activity as its screen would, and lays it out so that its rows bind. */
final class ListHost {

    private ListHost() {
    }

    static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A RecyclerView with a LinearLayoutManager as the activity's content. */
    static RecyclerView recycler(AppCompatActivity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        return list;
    }

    static RecyclerView recycler(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = recycler(activity);
        list.setAdapter(adapter);
        return layout(list);
    }

    /** Idles the main looper, then measures and lays out the view (again). */
    static <T extends View> T layout(T view) {
        // Idling first runs adapter notifications still queued on the main looper, so the layout
        // below sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null when no holder is bound at that position,
        // so this throws NullPointerException, e.g. after a data change without a new layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the adapter's filter (a worker thread, then the main looper) until it has published. */
    static void filter(Filterable adapter, String query) {
        // An array so that the lambda can set the flag; the filter's listener runs only once the
        // results are published.
        boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        TestSupport.waitFor(() -> done[0]);
    }

    /** The time the given milliseconds ago, in the pattern (Locale.ENGLISH, as the messages carry it). */
    static String ago(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - millis));
    }

    static MessagesWithLimitBean message(String template, String message, String date, String time,
                                         String sentId, String status) {
        return new MessagesWithLimitBean(template, message, date, time, sentId, "2024-2025", status);
    }
}
