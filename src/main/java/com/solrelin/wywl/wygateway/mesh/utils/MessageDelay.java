/*
 * Queues mesh messages in a process-wide singleton and sends them one by one through MeshService
 * on an RxJava interval timer. The add methods append under the instance lock, some of them set
 * the tick interval, and each calls start, which subscribes a timer only if none is held. On each
 * tick the head message is sent. It is removed after a success, or after the fourth failed attempt
 * in a row, since retryTime counts 0 to 3 before it drops. When the queue is empty the
 * subscription is disposed, so the next add starts a new timer.
 */
package com.solrelin.wywl.wygateway.mesh.utils;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.MeshService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageDelay {
    private static final String TAG = MessageDelay.class.getSimpleName();
    private Disposable disposable;
    private LinkedList<MeshMessage> messageList = new LinkedList<>();
    private long intervalTime = 200L;
    private static volatile MessageDelay mSingleInstance = null;
    private int retryTime = 0;

    private MessageDelay() {

    }

    private void cancelSub(){
        if(null!=disposable && !disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
    }

    public static MessageDelay getInstance() {
        if (mSingleInstance == null) {
            synchronized (MessageDelay.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new MessageDelay();
                }
            }
        }
        return mSingleInstance;
    }

    private void intervalTime() {
        if(null == disposable){
            // The interval is read only when a timer is created. So an add that changes
            // intervalTime while a timer runs only takes effect on the next timer: addMsgForLink
            // during a 200 ms run keeps sending every 200 ms.
            disposable = Observable.interval(intervalTime, TimeUnit.MILLISECONDS).subscribe(aLong -> {
              // Locks the same monitor as the synchronized add methods, so a tick and an append
              // never touch messageList at the same time.
              synchronized (MessageDelay.this) {
                //数据不为空 一直执行
                if (messageList.size() > 0) {
                    if (!MeshService.getInstance().sendMeshMessage(messageList.get(0))) {
                        if(retryTime == 3){
                            //重试三次后 移除该次指令
                            messageList.remove(0);
                            retryTime = 0;
                        }else{
                            //累计当前指令次数
                            retryTime++;
                        }
                    }else{
                        messageList.remove(0);
                        retryTime = 0;
                    }
                }else{
                    // Clearing disposable here is what lets intervalTime() subscribe again on the
                    // next add.
                    cancelSub();
                }
              }
            });
        }
    }

    /**
     * Keeps whatever interval was set last, 200 ms at first.
     */
    public synchronized void addDataList(List<MeshMessage> displayDeviceList) {
        messageList.addAll(displayDeviceList);
        start();
    }

    public synchronized void addDatas(MeshMessage message) {
        messageList.add(message);
        intervalTime = 200L;
        start();
    }

    public synchronized void addMeshMessages(List<MeshMessage> meshMessages) {
        messageList.addAll(meshMessages);
        intervalTime = 600L;
        start();
    }


    public synchronized void addMsgForLink(List<MeshMessage> meshMessages) {
        messageList.addAll(meshMessages);
        intervalTime = 4000L;
        start();
    }

    public synchronized void start() {
        intervalTime();
    }
}
