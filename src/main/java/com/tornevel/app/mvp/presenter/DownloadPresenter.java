/*
 * Lists downloaded PDF files from Constants.PDF_DIR or one of its subfolders for the
 * DownloadContract view, and fetches a course's downloadable file record through DataManager. Both
 * folder scans keep only entries whose name ends with ".pdf" and turn each into a PDFBean with
 * name, absolute path and a size string from FileUtils.formartFileSize. They differ on a missing
 * folder: loadFile then sends an empty list, while loadFileChild sends null.
 */
package com.tornevel.app.mvp.presenter;

import android.text.TextUtils;

import com.tornevel.app.app.Constants;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.bean.PDFBean;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.CourseIdFileBean;
import com.tornevel.app.core.bean.CourseIdFileResponse;
import com.tornevel.app.mvp.contract.DownloadContract;
import com.tornevel.app.utils.FileUtils;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownloadPresenter extends BasePresenter<DownloadContract.View> implements DownloadContract.Presenter {

    /**
     * Used only by courseWare; the two folder scans read the file system directly.
     */
    DataManager mDataManager;


    @Inject
    DownloadPresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }

    @Override
    public void loadFile() {
        // Every path through loadFile ends with setFileData on this list, which stays empty when
        // the folder is missing, unreadable or holds no PDF.
        List<PDFBean> pdfs = new ArrayList<>();
        File file_parent =new File(Constants.PDF_DIR);
        File[] files = file_parent.listFiles();

        if (files!=null&&files.length!=0){
            for (int i = 0; i < files.length; i++) {
                File totalFile = files[i];
                if (totalFile.exists()) {
                    // The suffix test is case-sensitive, so a file named like notes.PDF is left
                    // out.
                    if (totalFile.getName().endsWith(".pdf")){
                        PDFBean pdfBean = new PDFBean(totalFile.getName(), totalFile.getAbsolutePath()
                                , FileUtils.formartFileSize((int) totalFile.length()));//设置文件大小
                        pdfs.add(pdfBean);
                    }
                }

            }

            mView.setFileData(pdfs);

        }else {
            mView.setFileData(pdfs);
        }
    }

    @Override
    public void loadFileChild(String childName) {
        // An empty or null name returns with no view call at all.
        if (TextUtils.isEmpty(childName)) return;
        List<PDFBean> pdfs = new ArrayList<>();
        File file_parent =new File(Constants.PDF_DIR+File.separator+childName);
        // A missing folder sends null rather than an empty list, so the view must handle both.
        if (!file_parent.exists()){
            mView.setFileData(null);
            return;
        }
        File[] files = file_parent.listFiles();

        // listFiles gives null when the path is not a readable directory; the view then still
        // receives an empty list.
        if (files!=null){

            for (int i = 0; i < files.length; i++) {

                File totalFile = files[i];
                if (totalFile.exists()) {
                    if (totalFile.getName().endsWith(".pdf")){
                        PDFBean pdfBean = new PDFBean(totalFile.getName(), totalFile.getAbsolutePath()
                                , FileUtils.formartFileSize((int) totalFile.length()));//设置文件大小
                        pdfs.add(pdfBean);
                    }
                }

            }

        }

        mView.setFileData(pdfs);
    }

    /**
     * Only kechengId is sent. The single data object is wrapped in a one-item list because the
     * view takes a list; null data gives an empty list.
     */
    @Override
    public void courseWare(int kechengType, int kechengId) {
        addSubscribe(mDataManager.courseWare(kechengId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CourseIdFileResponse>(mView) {
                    @Override
                    public void onNext(CourseIdFileResponse courseIdFileResponse) {
                        super.onNext(courseIdFileResponse);
                        // A nonzero key makes no view call.
                        if (courseIdFileResponse.getKey()==0){
                             ArrayList<CourseIdFileBean>  list = new ArrayList<>();
                            if (courseIdFileResponse.getData()!=null) list.add(courseIdFileResponse.getData());
                            mView.setDownloadFile(list);
                        }
                    }
                }));
    }
}
