/*
 * Reply of ShopApis.getMineData, typed as ObjectResponseV2 over its nested ResponseBean, which
 * holds two int counts. Those fields are package-private and start at 0, so an unset count reads
 * as zero.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

public class MineDataBean extends ObjectResponseV2<MineDataBean.ResponseBean> {

    public static class ResponseBean {

        int collectionNum;
        int studyRecordNum;

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getStudyRecordNum() {
            return studyRecordNum;
        }

        public void setStudyRecordNum(int studyRecordNum) {
            this.studyRecordNum = studyRecordNum;
        }
    }


}
