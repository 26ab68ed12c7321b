/*
 * Lists videos fetched through PolyvSDKClient in a RecyclerView and offers a floating button that
 * opens the download screen once permissions are held. init shares one list with the adapter and
 * starts an AsyncTask that fills it, showing a progress bar while it runs. PolyvPermission makes
 * the request; its callback, onRequestPermissionsResult and onActivityResult all pass the
 * operation number to gotoActivity, which starts PolyvDownloadActivity for download. On a denial
 * that won't prompt again, a dialog offers the app's settings page, and the return from there is
 * checked again.
 */
package com.tornevel.app.polyv.demand;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.RestVO;
import com.easefun.polyvsdk.vo.PolyvRestVO;
import com.tornevel.app.R;
import com.tornevel.app.polyv.demand.adapter.OnlineAdapter;
import com.tornevel.app.polyv.permission.PolyvPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DemandListActivity extends AppCompatActivity {
    private RecyclerView mOnlineView;
    private OnlineAdapter mOnlineAdapter;
    private List<PolyvRestVO> mDataList;
    private FloatingActionButton mActionButton;
    private ProgressBar mRvPb;
    /**
     * Set in onCreate after the click listener is registered; the listener reads it only when
     * clicked, by then it is assigned.
     */
    private PolyvPermission polyvPermission = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        mOnlineView = findViewById(R.id.rv_online);
        mActionButton = findViewById(R.id.fab);
        mRvPb = findViewById(R.id.rv_pb);
        mActionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                polyvPermission.applyPermission(DemandListActivity.this, PolyvPermission.OperationType.download);
            }
        });
        init();
        polyvPermission = new PolyvPermission();
        polyvPermission.setResponseCallback(new PolyvPermission.ResponseCallback() {
            @Override
            public void callback(@NonNull PolyvPermission.OperationType type) {
                gotoActivity(type.getNum());
            }
        });
    }

    private void init(){
        mDataList = new ArrayList<>();
        // The adapter keeps the same list instance that onPostExecute appends to, so
        // notifyDataSetChanged shows the new rows.
        mOnlineAdapter = new OnlineAdapter(this,mDataList);
        mOnlineView.setLayoutManager(new LinearLayoutManager(this));
        mOnlineView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mOnlineView.setAdapter(mOnlineAdapter);
        // A new task each time, since an AsyncTask instance can run only once.
        new LoadVideoList().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is the operation number; if the permissions are now held, go straight
        // on.
        if (polyvPermission.operationHasPermission(requestCode)) {
            gotoActivity(requestCode);
        } else {
            for (int i = 0; i < grantResults.length; i++) {
                // A denial that can still show a rationale is left alone; a denial that can't
                // opens the settings dialog once, then the loop stops.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("需要权限被拒绝，是否跳转到权限设置？");
                    dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Toast.makeText(DemandListActivity.this, "点击权限，并打开全部权限", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // The same request code comes back to onActivityResult, which checks
                            // that operation's permissions again.
                            startActivityForResult(intent, requestCode);
                            dialog.dismiss();

                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.setCancelable(true);
                    dialog.show();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return re-checks; if permissions are still missing, only an info dialog is shown.
        if (polyvPermission.operationHasPermission(requestCode)) {
            gotoActivity(requestCode);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("请开启功能需要的权限，再使用该功能。");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void gotoActivity(int type) {
        // Maps the number back to its type; only download starts a screen, any other type does
        // nothing.
        PolyvPermission.OperationType operationType = PolyvPermission.OperationType.getOperationType(type);
        switch (operationType) {
            case download:
                startActivity(new Intent(getApplicationContext(), PolyvDownloadActivity.class));
                break;
            default:
                break;
        }
    }

    class LoadVideoList extends AsyncTask<String,String, List<RestVO>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mRvPb.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<RestVO> doInBackground(String... arg0) {
            try {
                return PolyvSDKClient.getInstance().getVideoList(1,20);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RestVO> result) {
            super.onPostExecute(result);
            mRvPb.setVisibility(View.GONE);
            // A null result leaves the list as it was; the progress bar is hidden either way.
            if (result != null) {
                Log.e("onPostExecute: ",""+result.size());
                mDataList.addAll(result);
                mOnlineAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mRvPb.setVisibility(View.GONE);
        }
    }
}
