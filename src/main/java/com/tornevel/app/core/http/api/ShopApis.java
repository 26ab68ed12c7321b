/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable. With Retrofit's Rx adapter, a request is sent only when that Observable is
 * subscribed, and a non-2xx status arrives as an error rather than as a reply object. The
 * annotations decide where arguments travel: @FieldMap with @FormUrlEncoded as form fields,
 * @QueryMap in the query string, @Body through the configured converter, @Path inside the URL and
 * @Part as multipart. @HeaderMap sends values as request headers, which is how every loginauth
 * call passes its values. Paths without a scheme resolve against a base URL, while full URLs in
 * the annotations go straight to their own hosts.
 */
package com.tornevel.app.core.http.api;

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
import com.tornevel.app.core.bean.third.WXOpenIDBean;
import com.tornevel.app.core.bean.third.WXUserBean;
import com.tornevel.app.core.bean.user.AddressResponse;
import com.tornevel.app.core.bean.user.GraphicResponse;
import com.tornevel.app.core.bean.user.LoginResponse;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceResponse;
import com.tornevel.app.core.bean.user.SchoolResponse;
import com.tornevel.app.core.bean.user.SecurityResponse;
import com.tornevel.app.core.bean.user.UserResponse;
import com.tornevel.app.core.bean.user.Version;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.core.http.response.StringResponseV2;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * API接口
 */
public interface ShopApis {

    /**
     * When this value serves as the Retrofit base URL, it must end in a slash, as it does, and
     * every annotation path without a scheme is appended to it. A relative path like
     * v/index/queryNavMenu lands after the trailing appProEnv/ segment, giving
     * appProEnv/v/index/queryNavMenu. A relative path written with a leading slash would instead
     * resolve from the host root and drop appProEnv. Methods whose annotation holds a full https
     * URL, such as getUser or the two WeChat calls, ignore this value entirely. Changing it
     * therefore moves only the relative endpoints.
     */
    String HOST = "https://api.study-host.example/appProEnv/";

    /**
     * 最新版本
     *
     * @return Observable<VersionResponse>
     */
    @GET("v/version/android.ver")
    Observable<VersionResponse> checkVersion();

    /**
     * 最新版本（带版本号和下载地址）
     *
     * @return Observable<Version>
     */
    @GET("https://out.portal-host.example/api/learning/ext/version/android")
    Observable<Version> getVersion();


    /**
     * 首页导航
     *
     * @return Observable<CateMenuResponse>
     */
    @GET("v/index/queryNavMenu")
    Observable<CateMenuResponse> queryMenu();

    /**
     * 开通模块
     *
     * @return Observable<OpenModuleBean>
     */
    @GET("v/learnSysCourse/oppenModule")
    Observable<OpenModuleBean> openModule();

    /**
     * 播放状态-轮播图查询
     *
     * @return Observable<BannerResponse>
     */
    @GET("v/material/playerBanner")
    Observable<BannerResponse> playerBanner();


    /**
     * APP第三方登录获取code后, 后续步骤
     *
     * @param body 请求参数
     * @return Observable<LoginResponse>
     */
    @FormUrlEncoded
    @POST("v/user/wechatOAuthLogin")
    Observable<LoginResponse> oauthLogin(@FieldMap ArrayMap<String, Object> body);


    /**
     * 调用微信服务接口access_token
     *
     * @param body 请求参数
     * @return Observable<WXOpenIDBean>
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXOpenIDBean> accessToken(@QueryMap ArrayMap<String, Object> body);


    /**
     * 调用微信服务接口-用户信息
     *
     * @param body 请求参数
     * @return Observable<WXUserBean>
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXUserBean> wxUserInfo(@QueryMap ArrayMap<String, Object> body);

    /**
     * 获取当前用户信息
     *
     * @return Observable<UserResponse>
     */
    @GET("https://out.portal-host.example/api/learning/ext/user/userInfo")
    Observable<UserResponse> getUser();

    /**
     * 学习计划切换
     *
     * @return Observable<PlanInfoBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/course/studyInfo/{subjectId}")
    Observable<PlanInfoBean> getPlanInfo(@Path("subjectId") int subjectId);


    /**
     * 上一次学习的课程
     *
     * @return Observable<LearnRecordBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/course/lastCoursePlay/{subjectId}/{playMethod}")
    Observable<LearnRecordBean> getLearnRecord(@Path("subjectId") int subjectId,
                                               @Path("playMethod") int playMethod);


    /**
     * 课程详情-直播地址
     *
     * @return Observable<VideoPlayBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/play/{courseTableId}")
    Observable<VideoPlayBean> getVideoPlay(@Path("courseTableId") int courseTableId);

    /**
     * 课程直播列表
     *
     * @return Observable<LiveCourseBean>
     */
    @POST("https://out.portal-host.example/api/learning/ext/course/liveCourseList")
    Observable<LiveCourseBean> getCourseLive(@Body ArrayMap<String, Object> body);


    /**
     * 课程录播列表
     *
     * @return Observable<LiveCourseBean>
     */
    @POST("https://out.portal-host.example/api/learning/ext/course/recordedCourseList")
    Observable<LiveCourseBean> getCourseVideo(@Body ArrayMap<String, Object> body);

    /**
     * 我的-福利收藏
     *
     * @return Observable<MineDataBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/user/collectionAndRecord")
    Observable<MineDataBean> getMineData();


    /**
     * 获取课件资料
     *
     * @param courseTableId 课程ID
     * @return Observable<CourseIdFileResponse>
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/courseAttach/{courseTableId}")
    Observable<CourseIdFileResponse> courseWare(@Path("courseTableId") int courseTableId);

    /**
     * 查询课程收藏状态
     *
     * @param courseTableId 课程ID
     * @return Observable<CollectStatusBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/collectionCourse/{courseTableId}")
    Observable<CollectStatusBean> getCollectStatus(@Path("courseTableId") int courseTableId);


    /**
     * 课程收藏
     *
     * @param courseTableId 课程ID
     * @return Observable<StringResponseV2>
     */
    @PATCH("https://out.portal-host.example/api/learning/ext/courseDetails/collection/{courseTableId}")
    Observable<StringResponseV2> collect(@Path("courseTableId") int courseTableId);


    /**
     * 课程课后练习
     *
     * @param courseTableId 课程ID
     * @return Observable<PracticeBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/practiceAfterClass/{courseTableId}")
    Observable<PracticeBean> getCurriculumPaper(@Path("courseTableId") int courseTableId);


    /**
     * 获取直播房间地址
     *
     * @param courseTableId 课程ID
     * @return Observable<RoomTimeBean>
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/roomTime/{courseTableId}")
    Observable<RoomTimeBean> getRoomTime(@Path("courseTableId") int courseTableId);


    /**
     * 上传头像
     *
     * @param files 图片
     * @return Observable<StringResponseV2>
     */
    @Multipart
    @PATCH("https://out.portal-host.example/api/learning/ext/user/avatar")
    Observable<StringResponseV2> updateAvatar(@Part MultipartBody.Part[] files);


    /**
     * 学习计划切换
     *
     * @return Observable<SubjectResponseV2>
     */
    @GET("https://out.portal-host.example/api/learning/ext/course/subject")
    Observable<SubjectResponseV2> querySubjectV2();


    /**
     * 获取地址模块信息
     *
     * @return Observable<AddressResponse>
     */
    @GET("v/user/queryUserAddrPage")
    Observable<AddressResponse> queryAddress(@QueryMap ArrayMap<String, Object> body);

    /**
     * 防刷登陆
     *
     * @return Observable<GraphicResponse>
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/graphic")
    Observable<GraphicResponse> getGraphic();

    /**
     * 获取安全key
     *
     * @return Observable<SecurityResponse>
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/security")
    Observable<SecurityResponse> getSecurityKey();

    /**
     * 登录
     *
     * @param body 请求参数
     * @return Observable<LoginResponse>
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/login")
    Observable<LoginResponse> login(@HeaderMap ArrayMap<String, Object> body);

    /**
     * 短信验证登录
     *
     * @param body 请求参数
     * @return Observable<LoginResponse>
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/smsLogin")
    Observable<LoginResponse> loginBySMS(@HeaderMap ArrayMap<String, Object> body);


    /**
     * 发送Sms
     *
     * @param body 请求参数
     * @return Observable<StringResponseV2>
     */

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/messageCode")
    Observable<StringResponseV2> getSmsCode(@HeaderMap ArrayMap<String, Object> body);

    /**
     * 用户注册
     *
     * @param body 请求参数
     * @return Observable<StringResponseV2>
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/registered")
    Observable<StringResponseV2> userRegister(@HeaderMap ArrayMap<String, Object> body);

    /**
     * 重置密码
     *
     * @param body 请求参数
     * @return Observable<BaseResponseV2>
     */

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://out.portal-host.example/api/loginauth/retrievePassword")
    Observable<BaseResponseV2> resetPsd(@HeaderMap ArrayMap<String, Object> body);

    /**
     * 发送验证码
     *
     * @param body 请求参数
     * @return Observable<BaseResponseV2>
     */

    @FormUrlEncoded
    @POST("v/user/sendCommonCode")
    Observable<BaseResponseV2> sendCommonCode(@FieldMap ArrayMap<String, Object> body);

    /**
     * 验证验证码,验证成功后给跳转修改密码页面
     *
     * @param body 请求参数
     * @return Observable<BaseResponseV2>
     */
    @FormUrlEncoded
    @POST("v/user/getFindPwdCode")
    Observable<BaseResponseV2> getFindCode(@FieldMap ArrayMap<String, Object> body);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("v/user/delUserAddr")
    Observable<BaseResponseV2> delUserAddr(@FieldMap ArrayMap<String, Object> body);

    /**
     * 编辑地址
     */
    @FormUrlEncoded
    @POST("v/user/editUserAddr")
    Observable<BaseResponseV2> editUserAddr(@FieldMap ArrayMap<String, Object> body);

    /**
     * 编辑用户信息
     */
    @PATCH("https://out.portal-host.example/api/learning/ext/user")
    Observable<StringResponseV2> editUser(@Body ArrayMap<String, Object> body);

    /**
     * 修改密码
     *
     * @param body 请求参数
     * @return Observable<StringResponseV2>
     */
    @PATCH("https://out.portal-host.example/api/learning/ext/user/password")
    Observable<StringResponseV2> modifyPwd(@Body ArrayMap<String, Object> body);

    /**
     * 选择学历  学校
     */
    @FormUrlEncoded
    @POST("v/base/querySchoolCollege")
    Observable<SchoolResponse> querySchoolCollege(@FieldMap ArrayMap<String, Object> body);

    @POST("v/base/queryProvince")
    Observable<ProvinceResponse> queryProvince();

    /**
     * 身份认证
     */
    @FormUrlEncoded
    @POST("v/user/checkCardNo")
    Observable<BaseResponseV2> checkCardNo(@FieldMap ArrayMap<String, Object> body);

    /**
     * 绑定体验
     */
    @FormUrlEncoded
    @POST("v/user/bindCard")
    Observable<BaseResponseV2> bindCard(@FieldMap ArrayMap<String, Object> body);

    /**
     * 提问
     */
    @POST("v/learnSys/queryAnswer/add")
    Observable<BaseResponseV2> addAnswer(@Body AddAnswerRequestBody body);

    /**
     * 课程问答 问题列表
     */
    @GET("v/learnSys/queryAnswer/selectQueries")
    Observable<QuestionBean> queryQuestion(@QueryMap ArrayMap<String, Object> map);

    /**
     * 课程回答
     */
    @GET("v/learnSys/queryAnswer/queryByOrigin")
    Observable<AnswerBean> queryCourseAnswer(@QueryMap ArrayMap<String, Object> map);

    /**
     * 课程评论
     */
    @GET("v/learnSys/comment/query")
    Observable<CommentsResponse> queryCourseComment(@QueryMap ArrayMap<String, Object> map);

    /**
     * Each map entry becomes one query parameter, in the map's iteration order. Each value is
     * turned into text by the converter's string conversion, which by default is toString, so an
     * Integer 7 under a key k yields k=7. Retrofit fails the request with an
     * IllegalArgumentException if the map holds a null key or a null value, so such entries must
     * be dropped first. An empty map sends the bare path. The reply's "response" key fills a
     * LiveReferBean.
     */
    @GET("v/course/getLiveRefer")
    Observable<LiveReferResponse> getLiveRefer(@QueryMap ArrayMap<String, Object> map);

    @POST("v/learnSysCourse/saveLeaveLiveTime")
    Observable<BaseResponseV2> saveLeaveLiveTime(@QueryMap ArrayMap<String, Object> map);

    /**
     * Has the same shape as saveLeaveLiveTime: a POST whose parameters ride in the query string,
     * an empty body and a BaseResponseV2 reply. Each map entry becomes one parameter, and an
     * ArrayMap cannot hold a key twice. Putting the same key again replaces its value, so only the
     * last value put is sent.
     */
    @POST("v/learnSysCourse/saveWatchTime")
    Observable<BaseResponseV2> saveWatchTime(@QueryMap ArrayMap<String, Object> map);

    /**
     * 图片上传
     */
    @Multipart
    @POST("v/learnSys/queryAnswer/upload")
    Observable<UploadApplyInfo> uploadImages(@Part List<MultipartBody.Part> list);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("v/learnSys/comment/add")
    Observable<BaseResponseV2> comment(@FieldMap ArrayMap<String, Object> map);

    /**
     * 查询评论标签
     */
    @GET("v/learnSys/comment/tags")
    Observable<CommentTagResponse> queryCommentTags();

    /**
     * 课程目录
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/courseDirectory/{courseTableId}")
    Observable<CourseResponse> queryCourseList(@Path("courseTableId") int courseTableId);

    /**
     * Uses a full URL, so the base URL plays no part. courseTableId replaces the {courseTableId}
     * placeholder after being turned into text and URL-encoded, so 42 gives
     * courseLevelDirectory/42. Nothing here checks the range, so a negative id such as -3 is sent
     * as courseLevelDirectory/-3. It returns the same CourseResponse type as queryCourseList,
     * whose path differs only in the courseDirectory segment, so callers can handle both replies
     * through one type.
     */
    @GET("https://out.portal-host.example/api/learning/ext/courseDetails/courseLevelDirectory/{courseTableId}")
    Observable<CourseResponse> queryLevelCourseList(@Path("courseTableId") int courseTableId);

    /**
     * 我要咨询
     */
    @FormUrlEncoded
    @POST("v/userCourse/consult")
    Observable<AllResponse> consult(@FieldMap ArrayMap<String, Object> map);

    /**
     * 获取用户课程
     */
    @FormUrlEncoded
    @POST("v/userCourse/getUserCourse")
    Observable<UserCourseResponse> getUserCourse(@FieldMap ArrayMap<String, Object> map);

    /**
     * 发布评论内容
     */
    @FormUrlEncoded
    @POST("v/userCourse/addComment")
    Observable<CommitCommentsResponse> addComment(@FieldMap ArrayMap<String, Object> map);
}
