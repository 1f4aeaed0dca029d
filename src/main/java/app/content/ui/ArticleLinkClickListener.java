/*
 * Opens one of two promotion links from a JSON array in an external viewer when a view is clicked,
 * after recording the click as a promotion event. The dispatcher's target must be an
 * ArticleFragment, which supplies the section labels for tracking and starts the activity.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.iab.TaskDispatcher;

import org.json.JSONArray;

public final class ArticleLinkClickListener implements View.OnClickListener {
    public final int index;
    public final TaskDispatcher holder;
    public final JSONArray links;

    public ArticleLinkClickListener(TaskDispatcher holder, JSONArray links, int index) {
        this.index = index;
        this.holder = holder;
        this.links = links;
    }

    @Override
    public void onClick(View view) {
        // Index 0 pairs the section title with the link at array position 0. Every other index,
        // such as 1 or 5, uses the subtitle with position 1, so those need at least two entries in
        // the array.
        switch (index) {
            case 0: {
                TaskDispatcher taskHolderHybrid = holder;
                try {
                    ArticleFragment fragment = (ArticleFragment) taskHolderHybrid.target;
                    // The click is tracked before the link is read, so a missing or malformed
                    // entry still leaves the event recorded, and the failure is only printed.
                    ArticleFragment.trackPromotion(fragment, fragment.article, fragment.sectionTitle, true);

                    final String link = links.getJSONObject(0).getString("link");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    ((ArticleFragment) taskHolderHybrid.target).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                TaskDispatcher taskHolderHybrid2 = holder;
                try {
                    ArticleFragment fragment = (ArticleFragment) taskHolderHybrid2.target;
                    ArticleFragment.trackPromotion(fragment, fragment.article, fragment.sectionSubtitle, true);

                    final String link2 = links.getJSONObject(1).getString("link");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(link2));
                    ((ArticleFragment) taskHolderHybrid2.target).startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
