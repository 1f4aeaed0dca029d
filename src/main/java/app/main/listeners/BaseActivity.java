package app.main.listeners;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's own screens (splash, article, video, VIP, paper, search and sort
 * pages). Listeners that serve several of these screens hold it and cast to the one their mode
 * names.
 */
public class BaseActivity extends AppCompatActivity {
}
