/*
 * Launcher screen that places RecommendFriendsFragment in its body when asked for the friends
 * page. The page number is read from the "init_tab_extras" extra both at creation and when a new
 * intent reaches an existing instance.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbenia.rili.R;
import com.elbenia.rili.ui.fragment.RecommendFriendsFragment;

/**
 * The launcher. It shows the page given as "init_tab_extras", by default page 2, the friends
 * page with its recommended friends, the one page it has.
 */
public class MainActivity extends BaseActivity {
    public static final int PAGE_FRIENDS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_lay);
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return this newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        // A missing extra defaults to PAGE_FRIENDS. Any other value adds nothing. The check for an
        // existing fragment keeps a second copy from being added on a repeat intent or after the
        // manager restores one.
        if (intent.getIntExtra("init_tab_extras", PAGE_FRIENDS) == PAGE_FRIENDS
                && getSupportFragmentManager().findFragmentById(R.id.body_fragment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.body_fragment, new RecommendFriendsFragment())
                    .commitAllowingStateLoss();
        }
    }

    public static void goToPage(Context context, int page) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("init_tab_extras", page);
        context.startActivity(intent);
    }
}
