/*
 * Single entry point for data: it implements the network, preference and SQLite interfaces and
 * forwards each call to the delegate of the matching kind passed to its constructor. Network
 * methods return the delegate's Observable unchanged, so subscription, threading and error
 * handling stay with the caller. Preference and SQLite methods are plain calls that return the
 * delegate's results directly. Its only logic of its own is in querySearch, which turns a null
 * result into an empty list.
 */
package com.tornevel.app.core;

import android.util.ArrayMap;

import com.tornevel.app.core.bean.AllResponse;
import com.tornevel.app.core.bean.BannerResponse;
import com.tornevel.app.core.bean.CourseIdFileResponse;
import com.tornevel.app.core.bean.VersionResponse;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.core.bean.course.CommentsResponse;
import com.tornevel.app.core.bean.course.CommitCommentsResponse;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.core.bean.course.LiveReferResponse;
import com.tornevel.app.core.bean.course.PracticeBean;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.tornevel.app.core.bean.course.SubjectResponseV2;
import com.tornevel.app.core.bean.course.UserCourseResponse;
import com.tornevel.app.core.bean.home.CateMenuResponse;
import com.tornevel.app.core.bean.home.LearnRecordBean;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.core.bean.home.OpenModuleBean;
import com.tornevel.app.core.bean.home.PlanInfoBean;
import com.tornevel.app.core.bean.live.AddAnswerRequestBody;
import com.tornevel.app.core.bean.live.CollectStatusBean;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.core.bean.live.RoomTimeBean;
import com.tornevel.app.core.bean.live.UploadApplyInfo;
import com.tornevel.app.core.bean.live.VideoPlayBean;
import com.tornevel.app.core.bean.sqlite.SearchBean;
import com.tornevel.app.core.bean.third.WXOpenIDBean;
import com.tornevel.app.core.bean.third.WXUserBean;
import com.tornevel.app.core.bean.user.AddressResponse;
import com.tornevel.app.core.bean.user.GraphicResponse;
import com.tornevel.app.core.bean.user.LoginResponse;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceResponse;
import com.tornevel.app.core.bean.user.SchoolResponse;
import com.tornevel.app.core.bean.user.SecurityResponse;
import com.tornevel.app.core.bean.user.UserBean;
import com.tornevel.app.core.bean.user.UserResponse;
import com.tornevel.app.core.bean.user.Version;
import com.tornevel.app.core.http.api.ShopApis;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.core.http.response.StringResponseV2;
import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.core.sqlite.SQLiteHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class DataManager implements ShopApis,PreferenceHelper,SQLiteHelper{

    /**
     * The three delegates are set once in the constructor and never null-checked, so each must be
     * non-null; a null one fails with a NullPointerException the first time one of its methods is
     * used.
     */
    private ShopApis mApiHelper;
    private PreferenceHelper mPreferenceHelper;
    private SQLiteHelper mSQLiteHelper;



    public DataManager(ShopApis mApiHelper, PreferenceHelper mPreferenceHelper, SQLiteHelper mSQLiteHelper) {
        this.mApiHelper = mApiHelper;
        this.mPreferenceHelper = mPreferenceHelper;
        this.mSQLiteHelper = mSQLiteHelper;
    }


    /**
     * From here through wxUserInfo, every method is a one-line pass-through to the API delegate,
     * with no caching, retry or argument checks added.
     */
    @Override
    public Observable<OpenModuleBean> openModule() {
        return mApiHelper.openModule();
    }

    @Override
    public Observable<BaseResponseV2> saveWatchTime(ArrayMap<String, Object> map) {
        // Request maps reach the API delegate as given; which keys it needs is decided there, not
        // here.
        return mApiHelper.saveWatchTime(map);
    }

    @Override
    public Observable<BaseResponseV2> saveLeaveLiveTime(ArrayMap<String, Object> map) {
        return mApiHelper.saveLeaveLiveTime(map);
    }

    @Override
    public Observable<RoomTimeBean> getRoomTime(int curriculumTableId) {
        // The int is passed on with no range check, so zero or negative ids reach the API
        // unchanged.
        return mApiHelper.getRoomTime(curriculumTableId);
    }

    @Override
    public Observable<PracticeBean> getCurriculumPaper(int curriculumTableId) {
        // getCurriculumPaper and getVideoPlay take the same curriculumTableId as getRoomTime but
        // call different delegate methods with different result types.
        return mApiHelper.getCurriculumPaper(curriculumTableId);
    }

    @Override
    public Observable<VideoPlayBean> getVideoPlay(int curriculumTableId) {
        return mApiHelper.getVideoPlay(curriculumTableId);
    }

    @Override
    public Observable<BaseResponseV2> addAnswer(AddAnswerRequestBody params) {
        return mApiHelper.addAnswer(params);
    }

    @Override
    public Observable<UploadApplyInfo> uploadImages(List<MultipartBody.Part> fileKeys) {
        // The caller must build the multipart parts; this method only passes the list on, unlike
        // updateAvatar, which takes an array.
        return mApiHelper.uploadImages(fileKeys);
    }

    @Override
    public Observable<MineDataBean> getMineData() {
        return mApiHelper.getMineData();
    }

    @Override
    public Observable<QuestionBean> queryQuestion(ArrayMap<String, Object> map) {
        return mApiHelper.queryQuestion(map);
    }

    @Override
    public Observable<AnswerBean> queryCourseAnswer(ArrayMap<String, Object> map) {
        return mApiHelper.queryCourseAnswer(map);
    }

    @Override
    public Observable<CommentsResponse> queryCourseComment(ArrayMap<String, Object> map) {
        return mApiHelper.queryCourseComment(map);
    }

    @Override
    public Observable<CollectStatusBean> getCollectStatus(int tableId) {
        // getCollectStatus reads the state and collect changes it; both return Observables, so the
        // two are not ordered unless the caller chains them.
        return mApiHelper.getCollectStatus(tableId);
    }

    @Override
    public Observable<StringResponseV2> collect(int curriculumTableId) {
        return mApiHelper.collect(curriculumTableId);
    }

    @Override
    public Observable<BaseResponseV2> comment(ArrayMap<String, Object> map) {
        return mApiHelper.comment(map);
    }

    @Override
    public Observable<CommentTagResponse> queryCommentTags() {
        return mApiHelper.queryCommentTags();
    }

    @Override
    public Observable<LiveCourseBean> getCourseVideo(ArrayMap<String, Object> map) {
        return mApiHelper.getCourseVideo(map);
    }

    @Override
    public Observable<LiveCourseBean> getCourseLive(ArrayMap<String, Object> map) {
        return mApiHelper.getCourseLive(map);
    }

    @Override
    public Observable<LearnRecordBean> getLearnRecord(int subjectId, int type) {
        // The arguments keep their order: subjectId first, then type.
        return mApiHelper.getLearnRecord(subjectId, type);
    }

    @Override
    public Observable<PlanInfoBean> getPlanInfo(int subjectId) {
        return mApiHelper.getPlanInfo(subjectId);
    }

    @Override
    public Observable<SubjectResponseV2> querySubjectV2() {
        return mApiHelper.querySubjectV2();
    }

    @Override
    public Observable<SecurityResponse> getSecurityKey() {
        return mApiHelper.getSecurityKey();
    }

    @Override
    public Observable<GraphicResponse> getGraphic() {
        return mApiHelper.getGraphic();
    }

    @Override
    public Observable<BaseResponseV2> sendCommonCode(ArrayMap<String, Object> map) {
        return mApiHelper.sendCommonCode(map);
    }

    /* 短信登录 */
    @Override
    public Observable<LoginResponse> loginBySMS(ArrayMap<String, Object> map) {
        // Login results are not stored here: no login method touches the preference delegate, so
        // saving the token or user is a separate call to saveToken or saveUser.
        return mApiHelper.loginBySMS(map);
    }

    /* 短信获取 */
    @Override
    public Observable<StringResponseV2> getSmsCode(ArrayMap<String, Object> objectArrayMap) {
        return mApiHelper.getSmsCode(objectArrayMap);
    }

    /* 用户注册 */
    @Override
    public Observable<StringResponseV2> userRegister(ArrayMap<String, Object> objectArrayMap) {
        return mApiHelper.userRegister(objectArrayMap);
    }

    @Override
    public Observable<BaseResponseV2> getFindCode(ArrayMap<String, Object> map) {
        return mApiHelper.getFindCode(map);
    }

    /**重置密码*/
    @Override
    public Observable<BaseResponseV2> resetPsd(ArrayMap<String, Object> map) {
        // resetPsd and modifyPwd go to different delegate methods and return different types,
        // BaseResponseV2 and StringResponseV2.
        return mApiHelper.resetPsd(map);
    }

    @Override
    public Observable<StringResponseV2> modifyPwd(ArrayMap<String, Object> map) {
        return mApiHelper.modifyPwd(map);
    }

    @Override
    public Observable<StringResponseV2> updateAvatar(MultipartBody.Part[] part) {
        return mApiHelper.updateAvatar(part);
    }

    /* 密码登录 */
    @Override
    public Observable<LoginResponse> login(ArrayMap<String, Object> map) {
        return mApiHelper.login(map);
    }

    /**获取目录树*/
    @Override
    public Observable<CateMenuResponse> queryMenu() {
        return mApiHelper.queryMenu();
    }

    @Override
    public Observable<AddressResponse> queryAddress(ArrayMap<String, Object> map) {
        return mApiHelper.queryAddress(map);
    }

    @Override
    public Observable<BaseResponseV2> editUserAddr(ArrayMap<String, Object> map) {
        // editUserAddr and delUserAddr both take a map and return BaseResponseV2, so the target
        // address is identified only by the keys the caller puts in the map.
        return mApiHelper.editUserAddr(map);
    }

    @Override
    public Observable<BaseResponseV2> delUserAddr(ArrayMap<String, Object> map) {
        return mApiHelper.delUserAddr(map);
    }

    @Override
    public Observable<CourseResponse> queryCourseList(int courseTableId) {
        // queryCourseList and queryLevelCourseList share the argument and response type; only the
        // delegate method they call differs.
        return mApiHelper.queryCourseList(courseTableId);
    }

    @Override
    public Observable<CourseResponse> queryLevelCourseList(int courseTableId) {
        return mApiHelper.queryLevelCourseList(courseTableId);
    }

    /*编辑用户*/
    @Override
    public Observable<StringResponseV2> editUser(ArrayMap<String, Object> map) {
        return mApiHelper.editUser(map);
    }

    @Override
    public Observable<UserResponse> getUser() {
        return mApiHelper.getUser();
    }

    @Override
    public Observable<UserCourseResponse> getUserCourse(ArrayMap<String, Object> objectArrayMap) {
        // getUserCourse takes a map while getUser takes nothing, and neither result is cached in
        // preferences here.
        return mApiHelper.getUserCourse(objectArrayMap);
    }

    @Override
    public Observable<ProvinceResponse> queryProvince() {
        return mApiHelper.queryProvince();
    }

    @Override
    public Observable<SchoolResponse> querySchoolCollege(ArrayMap<String, Object> objectArrayMap) {
        return mApiHelper.querySchoolCollege(objectArrayMap);
    }

    @Override
    public Observable<BannerResponse> playerBanner() {
        return mApiHelper.playerBanner();
    }

    @Override
    public Observable<BaseResponseV2> bindCard(ArrayMap<String, Object> map) {
        return mApiHelper.bindCard(map);
    }

    @Override
    public Observable<BaseResponseV2> checkCardNo(ArrayMap<String, Object> map) {
        return mApiHelper.checkCardNo(map);
    }

    /*提交评论*/
    @Override
    public Observable<CommitCommentsResponse> addComment(ArrayMap<String, Object> map) {
        return mApiHelper.addComment(map);
    }

    @Override
    public Observable<AllResponse> consult(ArrayMap<String, Object> map) {
        return mApiHelper.consult(map);
    }

    @Override
    public Observable<LiveReferResponse> getLiveRefer(ArrayMap<String, Object> map) {
        return mApiHelper.getLiveRefer(map);
    }

    @Override
    public Observable<CourseIdFileResponse> courseWare(int curriculumTableId) {
        return mApiHelper.courseWare(curriculumTableId);
    }

    @Override
    public Observable<LoginResponse> oauthLogin(ArrayMap<String, Object> map) {
        // Returns the same LoginResponse type as login and loginBySMS, so the same separate
        // storing step applies.
        return mApiHelper.oauthLogin(map);
    }

    @Override
    public Observable<VersionResponse> checkVersion() {
        // checkVersion and getVersion call different API methods and yield different types,
        // VersionResponse and Version.
        return mApiHelper.checkVersion();
    }

    @Override
    public Observable<Version> getVersion() {
        return mApiHelper.getVersion();
    }

    @Override
    public Observable<WXOpenIDBean> accessToken(ArrayMap<String, Object> arrayMap) {
        return mApiHelper.accessToken(arrayMap);
    }

    @Override
    public Observable<WXUserBean> wxUserInfo(ArrayMap<String, Object> arrayMap) {
        return mApiHelper.wxUserInfo(arrayMap);
    }

    /*保存用户*/
    @Override
    public void saveUser(UserBean user) {
        // From here through isAgreeProtocol, each call goes to the preference delegate and returns
        // its value directly, with no defaults applied here.
        mPreferenceHelper.saveUser(user);
    }

    @Override
    public String getUserInfo(String userKey) {
        // Returns whatever the delegate gives for userKey; no fallback is substituted here when
        // the key is absent.
        return mPreferenceHelper.getUserInfo(userKey);
    }

    @Override
    public void saveToken(String token) {
        mPreferenceHelper.saveToken(token);
    }

    @Override
    public String getToken() {
        return mPreferenceHelper.getToken();
    }

    @Override
    public void clearUserData() {
        // BaseMVPFragment.tokenError calls this as its only clearing step before offering the
        // login screen.
        mPreferenceHelper.clearUserData();
    }

    @Override
    public void agreeProtocol() {
        // agreeProtocol and isAgreeProtocol form a write/read pair on the same delegate.
        mPreferenceHelper.agreeProtocol();
    }

    @Override
    public void cacheSubjectId(Integer id) {
        // The id is a boxed Integer, so null can be passed or returned; unboxing a null result of
        // getCacheSubjectId into an int throws a NullPointerException.
        mPreferenceHelper.cacheSubjectId(id);
    }

    @Override
    public Integer getCacheSubjectId() {
        return mPreferenceHelper.getCacheSubjectId();
    }

    @Override
    public boolean isAgreeProtocol() {
        return mPreferenceHelper.isAgreeProtocol();
    }

    @Override
    public void insertSearch(SearchBean searchBean) {
        // SQLite calls start here. insertSearch forwards the bean as is, and this class does no
        // duplicate check.
        mSQLiteHelper.insertSearch(searchBean);
    }

    @Override
    public List<SearchBean> querySearch(int size) {
        // This is the only method whose result is adjusted. A null from the delegate becomes a new
        // empty ArrayList, so callers can iterate without a null check; a non-null list is
        // returned as is. For example, if the delegate returns null for querySearch(5), the caller
        // still gets a list of size 0.
        List<SearchBean> list = mSQLiteHelper.querySearch(size);
        return list == null ? new ArrayList<SearchBean>() : list;
    }

    @Override
    public void delSearch() {
        // Takes no size, unlike querySearch.
        mSQLiteHelper.delSearch();
    }
}
