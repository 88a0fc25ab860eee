/*
 * Shows a dialog for editing an API host and port and a socket host and port, then hands the four
 * entered strings to an I_change callback. The argument constructor supplies which sections exist
 * and their current address strings. onCreateView then runs initView, initListener and initData in
 * that order, because the later two use the views initView looks up. Pressing either button calls
 * the callback and closes the dialog, while touch handling only recolours the button text.
 */
package cn.selbelia.wedo.gd.tools;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.selbelia.wedo.gd.dianluban.R;

public class APISelectDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    private I_change callback;
    private Button ok, back;
    private EditText path_ip, path_dk, socket_ip, socket_dk;
    /**
     * Both stay false with the no-argument constructor, so that dialog hides both sections and
     * prefills nothing.
     */
    private boolean hasapi, hassocket;
    private String nowapi, nowsocket;
    private View view;

    public APISelectDialog() {
    }

    public APISelectDialog(boolean hasapi, String nowapi, boolean hassocket, String nowsocket, I_change callback) {
        this.hasapi = hasapi;
        this.hassocket = hassocket;
        this.nowapi = nowapi;
        this.nowsocket = nowsocket;
        this.callback = callback;
    }

    private void initData() {
        if (hasapi) {
            Log.d("APISelect", nowapi);
            // Drops the first seven characters, then needs exactly one ':'. For example, a
            // seven-character prefix before "myhost:8080" fills the IP with "myhost" and the port
            // with "8080", and any other shape leaves the fields blank. A value shorter than seven
            // characters makes substring throw.
            String[] path = nowapi.substring(7).split(":");
            if (path.length == 2) {
                path_ip.setText(path[0]);
                path_dk.setText(path[1]);
            }
        }
        if (hassocket) {
            Log.d("APISelect", nowsocket);
            // Same parsing as above, but only five leading characters are dropped.
            String[] path = nowsocket.substring(5).split(":");
            if (path.length == 2) {
                socket_ip.setText(path[0]);
                socket_dk.setText(path[1]);
            }
        }
    }

    private void initListener() {
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        ok.setOnTouchListener(this);
        back.setOnTouchListener(this);
    }

    private void initView() {
        path_ip = (EditText) view.findViewById(R.id.path_ip);
        path_dk = (EditText) view.findViewById(R.id.path_dk);
        socket_ip = (EditText) view.findViewById(R.id.socket_ip);
        socket_dk = (EditText) view.findViewById(R.id.socket_dk);
        ok = (Button) view.findViewById(R.id.ok);
        back = (Button) view.findViewById(R.id.back);
        if (!hasapi) {
            view.findViewById(R.id.ll_api).setVisibility(View.GONE);
            view.findViewById(R.id.tv_api).setVisibility(View.GONE);
        }
        if (!hassocket) {
            view.findViewById(R.id.ll_socket).setVisibility(View.GONE);
            view.findViewById(R.id.tv_socket).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // Hidden sections still pass their empty field text, and with a null callback the
                // dialog simply closes.
                if (callback != null)
                    callback.change(path_ip.getText().toString(), path_dk.getText().toString(),
                            socket_ip.getText().toString(), socket_dk.getText().toString());
                break;
            case R.id.back:
                if (callback != null)
                    callback.back();
                break;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_apiselect, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the click listener still runs after the
        // colour change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((Button) v).setTextColor(getResources().getColor(R.color.blue));
                break;
            case MotionEvent.ACTION_UP:
                ((Button) v).setTextColor(getResources().getColor(R.color.white));
                break;
        }
        return false;
    }

    public interface I_change {
        void change(String path_ip, String path_dk, String socket_ip, String socket_dk);

        void back();
    }
}
