/*
 * An Android service that keeps one TCP connection and exchanges byte commands over it. send
 * queues commands under the lock. A timer started by the first onStartCommand writes at most one
 * queued command per tick. A pool task started at the same time reads incoming bytes into a
 * buffer, lets the MessageBean from tryConnect cut whole commands from it, and runs dealCommand
 * for each one on the pool. tryConnect swaps the socket and sets flags so the reader and writer
 * move to the new streams, while a check timer reports success or timeout.
 */
package cn.selbelia.wedointerfacelayer.socket.appmessagesocket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.selbelia.wedointerfacelayer.http.bean.MyTag;
import cn.selbelia.wedointerfacelayer.socket.ByteTools;
import cn.selbelia.wedointerfacelayer.socket.appmessagesocket.bean.MessageBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 基于TCP Socket的指令收发服务
 */
public class SocketService extends Service {

    /**
     * Created for each connect attempt; it sets itself to null once it reports success or timeout.
     */
    private Timer checkTimer;
    private Timer sendTimer;
    /**
     * Volatile because the receive loop on a pool thread reads it while onDestroy sets it.
     */
    private volatile boolean destroyed = false;

    /**
     * Guards sendData; only its write lock is taken, so every access is exclusive.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private Socket socket;
    private OutputStream writer;
    private InputStream inputStream;

    private OutLineListener outLineListener;
    private ConnectListener connectListener;


    /**
     * Milliseconds before a connect attempt reports ConnectTimeOut. With 100 ms checks, the
     * default 3000 allows about 30 checks.
     */
    private static int outtime = 3000;
    public static void setTimeout(int time){
        outtime = time;
    }

    /**
     * Set when Android constructs the service; getInstance returns null before that.
     */
    private static SocketService mSocketservice;
    /**
     * Static, so the receive loop, command handlers and connect attempts of every instance share
     * one cached pool.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    public static SocketService getInstance() {
        return mSocketservice;
    }

    public SocketService() {
        mSocketservice = this;
    }

    /**
     * Discards commands that were queued but not yet written.
     */
    public void clearCommandList() {
        lock.writeLock().lock();
        try {
            sendData.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * FIFO queue: send appends at the end and getFirstCommand removes from the front.
     */
    private List<byte[]> sendData = new ArrayList<>();
    /**
     * Set by tryConnect so the send timer closes the old writer and takes the new socket's stream.
     */
    private boolean writeshouldchange = false;
    private boolean readshouldchange = false;
    /**
     * Set after a failed write; it pauses sending and keeps OutLine from repeating until the check
     * timer sees a connection and clears it.
     */
    private boolean isWaitingReConnect = false;
    private byte[] getFirstCommand(){
        lock.writeLock().lock();
        try {
            if(sendData.size() == 0){
                return null;
            }
            return sendData.remove(0);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Socket.isConnected stays true after the socket is closed, so isClosed is checked as well.
     */
    public boolean getIsConnect(){
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    private MessageBean bean;
    /**
     * Keeps bytes across reads, so a command split over several packets is completed by later
     * reads; only the receive task touches it.
     */
    private List<Byte> reviceData = new ArrayList<>();
    /**
     * Starts the endless receive task on the pool; it runs until onDestroy sets destroyed.
     */
    private void getRevice(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (!destroyed){
                    try {
                        // tryConnect sets readshouldchange after replacing the socket, and a failed
                        // read sets it too, so the old socket's stream is dropped and the new one is
                        // fetched.
                        if(readshouldchange){
                            if(inputStream != null){
                                inputStream.close();
                            }
                            inputStream = null;
                            readshouldchange = false;
                        }
                        if(inputStream == null){
                            if(!getIsConnect()){
                                Thread.sleep(1000);
                                continue;
                            }
                            // When unconnected, the loop polls once a second until the socket is
                            // up and then takes its stream.
                            inputStream = socket.getInputStream();
                        }
                        if(inputStream==null){// 未连接
                            continue;
                        }
                        // 等待直到有数据可读
                        while (count <= 0) {
                            count = inputStream.available();
                        }
                        byte[] data = new byte[count];
                        int off = 0;
                        // read may return fewer bytes than asked for, so the loop continues until
                        // count bytes are in or the stream ends.
                        while (off < count) {
                            int bytesRead = inputStream.read(data, off, count - off);
                            if (bytesRead < 0) {
                                break;
                            }
                            off += bytesRead;
                        }
                        for (byte b : data) {
                            reviceData.add(b);
                        }

                        MyTag.logMe("接收数据:" + ByteTools.byteToString_16(data, true));// 接收数据

                        // Each command returned is removed from the front of reviceData by its
                        // length, so the code relies on cutData returning the leading bytes.
                        // dealCommand runs on the pool so a slow handler does not delay reading.
                        byte[] tempcommand = bean.cutData(reviceData) ;
                        while (tempcommand != null){
                            MyTag.logMe("截取到指令" + ByteTools.byteToString_16(tempcommand, true));
                            final byte[] command = tempcommand;
                            reviceData.subList(0, tempcommand.length).clear();
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    bean.dealCommand(command);
                                }
                            });
                            tempcommand = bean.cutData(reviceData) ;   // 预防一个数据包 中有 2个以上指令
                        }
                        // Reset so the next pass polls available again instead of reusing the old
                        // count.
                        count = 0;
                    } catch (IOException e) {
                        // A failed read reports OutLine once: the dead stream is closed with its
                        // socket, and the loop waits for tryConnect's new one.
                        e.printStackTrace();
                        readshouldchange = true;
                        if(outLineListener!=null){
                            outLineListener.OutLine();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Ends the receive loop, the send timer and the connect check, and closes the link.
        destroyed = true;
        if(sendTimer != null){
            sendTimer.cancel();
        }
        if(checkTimer != null){
            checkTimer.cancel();
        }
        try {
            if(socket != null){
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command starts the receive task and the send timer.
        if(sendTimer != null){
            return super.onStartCommand(intent, flags, startId);
        }
        getRevice();
        sendTimer = new Timer();
        // Every 100 ms at most one queued command is written, so the timer sends at most 10
        // commands per second.
        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Writes only while connected and not waiting for a reconnect after a failed
                    // write.
                    if(getIsConnect()&& !isWaitingReConnect){
                        // After tryConnect the writer still belongs to the closed socket, so it is
                        // swapped for the new socket's stream.
                        if(writer != null&&writeshouldchange){
                            writer.close();
                            writer = socket.getOutputStream();
                            writeshouldchange = false;
                        }else if(writer == null){
                            writer = socket.getOutputStream();
                        }
                        // Takes one command per tick; any others stay queued for later ticks.
                        byte[] somecommand = getFirstCommand();
                        if(somecommand != null){
                            MyTag.logMe("发送指令:"+ ByteTools.byteToString_16(somecommand, true));// 发送数据
                            writer.write(somecommand);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(!isWaitingReConnect){
                        isWaitingReConnect = true;
                        if(outLineListener!=null){
                            outLineListener.OutLine();
                        }
                    }
                }
            }
        }, 0, 100);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Queues the array itself; a later timer tick writes it.
     */
    public void send(byte[] data){
        lock.writeLock().lock();
        try {
            sendData.add(data);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void send(String data){
        lock.writeLock().lock();
        try {
            // Encodes with the platform's default charset.
            sendData.add(data.getBytes());
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void send(String path,String command){
        lock.writeLock().lock();
        try {
            // Frames the pair as "=path,command#", so path "a" and command "b" give "=a,b#".
            String temp = "=" + path + "," +  command + "#";
            sendData.add(temp.getBytes());
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setOutLineListener(OutLineListener outLineListener) {
        this.outLineListener = outLineListener;
    }

    /**
     * The MessageBean and listener are replaced at once, and the connect work runs on the pool, so
     * the caller is not blocked.
     */
    public void tryConnect(final String ip, final int port,ConnectListener listener,MessageBean messageBean){
        this.bean = messageBean;
        this.connectListener = listener;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(socket!=null){
                        socket.close();
                        socket = null;
                        writeshouldchange = true;
                        readshouldchange = true;
                    }
                    // Start time the check timer measures outtime against.
                    final long bgtime = System.currentTimeMillis();
                    if(checkTimer !=null){
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    // Every 100 ms, reports ConnectSuccess once the socket is connected, which
                    // also clears isWaitingReConnect so sending resumes. After outtime without a
                    // connection it reports ConnectTimeOut. Either way it then cancels itself.
                    checkTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(getIsConnect() ){
                                isWaitingReConnect = false;
                                if(connectListener != null){
                                    connectListener.ConnectSuccess();
                                }
                                checkTimer.cancel();
                                checkTimer = null;
                            }else if(System.currentTimeMillis() - bgtime >= outtime  ){
                                if(connectListener != null){
                                    connectListener.ConnectTimeOut();
                                }
                                checkTimer.cancel();
                                checkTimer = null;
                            }
                        }
                    }, 0, 100);
                    // The constructor blocks until it connects or throws, while the check timer
                    // runs alongside it; the socket becomes visible to the checks only after the
                    // constructor returns.
                    socket  = new Socket(ip, port);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The check timer is stopped, so a failed attempt doesn't also report
                    // ConnectTimeOut once outtime has passed.
                    if(checkTimer != null){
                        checkTimer.cancel();
                    }
                    if(connectListener != null){
                        connectListener.ConnectFailed(e);
                    }
                }
            }
        });

    }

}
