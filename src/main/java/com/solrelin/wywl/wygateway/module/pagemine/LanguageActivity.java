/*
 * Lets the user pick the app language from simplified Chinese, traditional Chinese and English.
 * initData reads the saved index and shows the check icon of the matching row. Tapping a row moves
 * the check icon and updates the language field. The title bar's right-hand confirm button saves
 * the index, switches the locale through MultiLanguageUtils, calls ActivityManageUtils.finishAll
 * and then starts MainActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.MultiLanguageUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {


    @BindView(R.id.iv_chinesesimple)
    ImageView ivChinesesimple;
    @BindView(R.id.lt_chinesesimple)
    LinearLayout ltChinesesimple;
    @BindView(R.id.iv_chinesstraditional)
    ImageView ivChinesstraditional;
    @BindView(R.id.lt_chinesstraditional)
    LinearLayout ltChinesstraditional;
    @BindView(R.id.iv_english)
    ImageView ivEnglish;
    @BindView(R.id.lt_english)
    LinearLayout ltEnglish;
    /**
     * Index of the selected language: 0 is simplified Chinese, 1 traditional Chinese and 2
     * English. initData loads it and row clicks change it, but it is stored only when confirm is
     * pressed.
     */
    private int language;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_language;
    }
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Each row click shows only its own check icon and records its index; nothing is saved
        // until the title_right case runs.
        switch (v.getId()) {
            case R.id.lt_chinesesimple:
                ivChinesesimple.setVisibility(View.VISIBLE);
                ivChinesstraditional.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.GONE);
                language = 0;
                break;
            case R.id.lt_chinesstraditional:
                ivChinesesimple.setVisibility(View.GONE);
                ivChinesstraditional.setVisibility(View.VISIBLE);
                ivEnglish.setVisibility(View.GONE);
                language = 1;
                break;
            case R.id.lt_english:
                ivChinesesimple.setVisibility(View.GONE);
                ivChinesstraditional.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.VISIBLE);
                language = 2;
                break;
            case R.id.title_right:
                // The key includes a trailing space and must match the key read in initData
                // exactly. The index is stored before the locale changes; for example, choosing
                // English stores 2 and then calls changeLanguage with en and US.
                SPutils.putInt("language ", language);
                switch (language) {
                    case -1:
                        Locale locale = MultiLanguageUtils.getSystemLanguage().get(0);
                        MultiLanguageUtils.changeLanguage(this, locale.getLanguage(), locale.getCountry());
                        MultiLanguageUtils.changeLanguage(this, null, null);
                        break;
                    case 2:
                        MultiLanguageUtils.changeLanguage(this, "en", "US");
                        break;
                    case 1:
                        MultiLanguageUtils.changeLanguage(this, "zh", "TW");
                        break;
                    // Any index other than -1, 1 or 2 falls through to simplified Chinese.
                    case 0:
                    default:
                        MultiLanguageUtils.changeLanguage(this, "zh", "CN");
                        break;

                }
                // Once the locale is changed, finishAll runs and MainActivity is started afresh.
                ActivityManageUtils.finishAll();
                UIUtils.startActivity(MainActivity.class);
                break;

        }


    }

    @Override
    protected void initData() {
        language = SPutils.getInt("language ");
        // A stored value outside 0 to 2 leaves all three check icons as the layout defines them.
        switch (language) {
            case 0:
                ivChinesesimple.setVisibility(View.VISIBLE);
                ivChinesstraditional.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.GONE);
                break;
            case 1:
                ivChinesesimple.setVisibility(View.GONE);
                ivChinesstraditional.setVisibility(View.VISIBLE);
                ivEnglish.setVisibility(View.GONE);
                break;
            case 2:
                ivChinesesimple.setVisibility(View.GONE);
                ivChinesstraditional.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.set));
        // Only the three rows get listeners here; the confirm text in titleRight is handled by the
        // R.id.title_right case of onChildClick2.
        ViewUtils.setOnClickListeners(this, ltChinesesimple, ltChinesstraditional, ltEnglish);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.confirm));
        titleBar.titleRight.setVisibility(View.VISIBLE);
    }


}
