/*
 * Loads the scenes of one home from the server and publishes the returned list on sceneLiveData
 * for an observer to render.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;

import java.util.List;

public class SceneViewModel extends ViewModel {

    private final MutableLiveData<List<SmartItemDataBean>> sceneLiveData = new MutableLiveData<>();


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * homeId selects the home whose scenes are requested; each call sends a new request.
     */
    public void getAllScenes(int homeId){
        RetrofitManager.getInstance().scenes(homeId).enqueue(new MyCallback<SceneBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int i, String failure) {

            }

            @Override
            public void onSuccess(SceneBean sceneBean) {
                // A missing list is ignored, and onFailure and onComplete post nothing, so
                // observers keep the last list they received.
                if (sceneBean.getData() != null) {
                    sceneLiveData.setValue(sceneBean.getData());
                }
            }
        });
    }

    public MutableLiveData<List<SmartItemDataBean>> getSceneLiveData() {
        return sceneLiveData;
    }
}
