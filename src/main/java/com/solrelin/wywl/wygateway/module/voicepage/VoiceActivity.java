/*
 * Runs a voice-control screen that keeps exactly one fragment in its container and tracks three
 * pieces of state: the JSON sample list for the help page, the conversation fragment if it is the
 * one showing, and whether the recogniser is listening. The recogniser is built on first use and
 * reused, and its callbacks reset the listening UI before handling a result. Presenter replies
 * arrive in onSuccess keyed by request code, 81 for samples and 74 for a command's answer, and
 * failures go into the conversation when one is open.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.SpeakData;
import com.solrelin.wywl.wygateway.bean.VoiceListBean;
import com.solrelin.wywl.wygateway.bean.VoiceListData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音控制. Opens on VoiceSpeakFragment with sample phrases of every category
 * (GET /v3/devices/voicecommand/sample: a list of VoiceListData, each a title and its phrases as a
 * JSON string). iv_voice_help lists the categories (VoiceSpeakClassFragment), and a category shows
 * its own phrases. iv_speak listens (the platform speech recogniser, microphone permission asked
 * first; the wave runs meanwhile); the recognised text is shown on the right of
 * VoiceContentFragment and sent as {"command": text} to POST /v3/devices/voicecommand/{homeId}/ol,
 * whose reply message is shown on the left. Started from MainActivity without extras.
 */
public class VoiceActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.iv_back_voice)
    ImageView ivBackVoice;
    @BindView(R.id.iv_voice_help)
    ImageView ivVoiceHelp;
    @BindView(R.id.lt_pleasespeak)
    RelativeLayout ltPleasespeak;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.framelayout_container)
    FrameLayout framelayoutContainer;

    /**
     * The sample categories as a JSON list of VoiceListData, as the class fragment reads them.
     */
    private String voiceList;
    /**
     * Non-null only while a VoiceContentFragment is the last fragment shown; showFragment resets
     * it on every swap, so replies arriving after the user opens another page are dropped.
     */
    private VoiceContentFragment contentFragment;
    /**
     * Created lazily by startListening and released in onDestroy.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * Mirrors the prompt's visibility; showListening is its only setter, so iv_speak toggles
     * between starting and stopping.
     */
    private boolean listening;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        ltPleasespeak.setVisibility(View.GONE);
        ivBackVoice.setOnClickListener(this);
        ivVoiceHelp.setOnClickListener(this);
        ivSpeak.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An empty sample page (null title and data) shows at once and is replaced when the sample
        // request answers with code 81.
        showSpeak(null, null);
        myPresenter.voicecommandSample();
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_back_voice:
                finish();
                break;
            case R.id.iv_voice_help:
                Bundle bundle = new Bundle();
                // voiceList is still null if the samples have not arrived or came back without
                // data, and the class fragment then gets null.
                bundle.putString("data", voiceList);
                VoiceSpeakClassFragment classFragment = new VoiceSpeakClassFragment();
                classFragment.setArguments(bundle);
                showFragment(classFragment);
                break;
            case R.id.iv_speak:
                // A second tap while listening stops the recogniser instead of requesting the
                // permission again.
                if (listening) {
                    stopListening();
                } else {
                    // Listening starts only from onGranted; a denial shows a toast and leaves the
                    // screen idle.
                    XXPermissions.with(this)
                            .permission(Permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    startListening();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    UIUtils.showToast("需要录音权限才能使用语音控制");
                                }
                            });
                }
                break;
        }
    }

    /**
     * Called by VoiceSpeakClassFragment when a category is tapped: shows that category's phrases
     * under its title.
     */
    public void selectClass(int position, String title, String data) {
        // Replaces whatever page is showing, an open conversation included, with a new speak page,
        // which also clears contentFragment.
        showSpeak(title, data);
    }

    private void showSpeak(String title, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("data", data);
        VoiceSpeakFragment speakFragment = new VoiceSpeakFragment();
        speakFragment.setArguments(bundle);
        showFragment(speakFragment);
    }

    private void showFragment(Fragment fragment) {
        // Keeps contentFragment in step with the container: any other fragment type clears it, so
        // replies never reach a page that has been replaced.
        contentFragment = fragment instanceof VoiceContentFragment ? (VoiceContentFragment) fragment : null;
        // Allowing state loss lets the swap run even when a network or recogniser callback arrives
        // after the activity saved its state; such a swap is not restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_container, fragment)
                .commitAllowingStateLoss();
    }

    private void startListening() {
        // The recogniser and its listener are built once and reused for every later start.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {

                }

                @Override
                public void onBeginningOfSpeech() {

                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    // The prompt is hidden as soon as speech ends, before the recognised text
                    // arrives in onResults.
                    showListening(false);
                }

                @Override
                public void onError(int error) {
                    // The SpeechRecognizer error code is only logged; every error shows the same
                    // retry toast.
                    LogUtils.d("语音识别错误=" + error);
                    showListening(false);
                    UIUtils.showToast("没有听清，请再说一遍");
                }

                @Override
                public void onResults(Bundle results) {
                    showListening(false);
                    ArrayList<String> texts = results == null ? null
                            : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Only the first, most likely, candidate is used; a null bundle, an empty list
                    // or a blank first string all lead to the retry toast.
                    if (texts != null && !texts.isEmpty() && !TextUtils.isEmpty(texts.get(0))) {
                        sendCommand(texts.get(0));
                    } else {
                        UIUtils.showToast("没有听清，请再说一遍");
                    }
                }

                @Override
                public void onPartialResults(Bundle partialResults) {

                }

                @Override
                public void onEvent(int eventType, Bundle params) {

                }
            });
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        // Prompt and wave are shown before recognition starts, so onEndOfSpeech, onError or
        // onResults must turn them off again.
        showListening(true);
        speechRecognizer.startListening(intent);
    }

    private void stopListening() {
        if (speechRecognizer != null) {
            // The recogniser still processes the audio captured so far, so onResults or onError
            // may follow and send a command.
            speechRecognizer.stopListening();
        }
        showListening(false);
    }

    private void showListening(boolean on) {
        listening = on;
        ltPleasespeak.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            waveView.start();
        } else {
            waveView.stop();
        }
    }

    /**
     * Shows the spoken text (a new conversation page, or the open one) and sends it to the home.
     */
    private void sendCommand(String text) {
        // The first command after any other page opens a new conversation carrying the text as its
        // voice argument; while one is open, the text is appended to it instead.
        if (contentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("voice", text);
            VoiceContentFragment fragment = new VoiceContentFragment();
            fragment.setArguments(bundle);
            showFragment(fragment);
        } else {
            contentFragment.setSpeakContent(new SpeakData(true, text));
        }
        Map<String, String> body = new HashMap<>();
        body.put("command", text);
        // The command targets the home held in HomePageFragment.HOOMID, and the answer comes back
        // under code 74.
        myPresenter.voicecommand(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(body));
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case 81://语音示例
                VoiceListBean voiceListBean = (VoiceListBean) object;
                // A missing body or data leaves voiceList and the page unchanged.
                if (voiceListBean == null || voiceListBean.getData() == null) {
                    return;
                }
                // voiceList keeps the category list for the help page, while the loop below
                // flattens every category's phrases into one list.
                voiceList = JsonUtils.parseBeantojson(voiceListBean.getData());
                List<VoiceListData> classes = JsonUtils.parseJsonToList(voiceList,
                        new TypeToken<List<VoiceListData>>() {
                        }.getType());
                List<String> phrases = new ArrayList<>();
                if (classes != null) {
                    for (VoiceListData voiceListData : classes) {
                        // Each category's datas is itself a JSON array of strings, so it is parsed
                        // again; blank entries, or ones that parse to null, add nothing.
                        if (!TextUtils.isEmpty(voiceListData.getDatas())) {
                            List<String> list = JsonUtils.parseJsonToList(voiceListData.getDatas(),
                                    new TypeToken<List<String>>() {
                                    }.getType());
                            if (list != null) {
                                phrases.addAll(list);
                            }
                        }
                    }
                }
                // Example: categories with ["a","b"] and ["c"] give datas "[\"a\",\"b\",\"c\"]"
                // with no title, and this object is serialised again as the page's data.
                VoiceListData all = new VoiceListData();
                all.setDatas(JsonUtils.parseBeantojson(phrases));
                String allVoices = JsonUtils.parseBeantojson(all);
                // Only the opening page is refreshed; a page the user has opened stays.
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.framelayout_container);
                if (current == null || current instanceof VoiceSpeakFragment) {
                    showSpeak(null, allVoices);
                }
                break;
            case 74://语音命令结果
                CommonBean commonBean = (CommonBean) object;
                if (commonBean != null && !TextUtils.isEmpty(commonBean.getMsg())) {
                    reply(commonBean.getMsg());
                }
                break;
        }
    }

    private void reply(String text) {
        // With no conversation showing, the reply is dropped.
        if (contentFragment != null) {
            contentFragment.setSpeakContent(new SpeakData(false, text));
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // A failure message joins an open conversation as a reply; otherwise it is toasted, an
        // empty message included.
        if (contentFragment != null && !TextUtils.isEmpty(msg)) {
            reply(msg);
        } else {
            UIUtils.showToast(msg);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recogniser holds a connection to the recognition service, so it is destroyed with
        // the activity and the field cleared.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }
}
