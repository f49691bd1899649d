/*
 * Declares the audit server's HTTP API for Retrofit, which builds a client from these annotated
 * methods. Methods that return a value block the calling thread and throw RetrofitError on
 * failure, which NetworkError.getError can classify. Methods that take a Callback return void and
 * deliver their result asynchronously. The lookup methods pass a last-modified timestamp, either
 * in the path or as a query parameter.
 */
package com.valbelix.mqa.network;

import com.valbelix.mqa.models.Aql;
import com.valbelix.mqa.models.Audit;
import com.valbelix.mqa.models.Brand;
import com.valbelix.mqa.models.Category;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.models.Report;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.User;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import retrofit2.Call;

public interface QualityAuditService {
    /**
     * Base URL that RestApi hands to ServiceGenerator; each path below is appended to it.
     */
    String API_URL = "https://qa-portal.example/qasrv";
    String PDF_URL = "https://pdf-host.example:8080/qasrv/techpack/document";
    String PORTAL_URL = "https://qa-portal.example/";


    /**
     * Here the timestamp is a path segment, whereas getAudits, getAQL and getDefectTypes send it
     * as a query parameter.
     */
    @GET("/brands/modified/{last-modified}")
    List<Brand> getBrands(@Path("last-modified") long modifiedOn);

    @GET("/category/modified/{modified_on}")
    List<Category> getCategories(@Path("modified_on") long modifiedOn);

    @GET("/audit")
    List<Audit> getAudits(@Query("last-modified") long lastModified);

    /**
     * The query key is lastmodified with no hyphen, unlike the other timestamped calls.
     */
    @GET("/audit/aql")
    List<Aql> getAQL(@Query("lastmodified") long lastModified);

    @GET("/defecttype")
    List<DefectType> getDefectTypes(@Query("last-modified") long lastModified);

    @POST("/user/forgotpwd")
    void forgotPassword(@Body User user, Callback<Status> callback);

    @POST("/user")
    void createUser(@Body User user, Callback<User> callback);

    @GET("/user")
    void getUser(Callback<User> callback);

    @GET("/user/role")
    List<User> getByRole(@Query("role") String role);

    /**
     * A GET with the device id in the path; the reply arrives through the callback as a Status.
     */
    @GET("/user/{deviceId}")
    void registerDevice(@Path("deviceId") String deviceId, Callback<Status> callback);

    @POST("/audit/report")
    Status submitReport(@Body Report report);

    @GET("/audit/qa/assign")
    void assignQA(@Query("audit_id") String auditId, @Query("auditor_code") String auditorCode, Callback<Status> callback);

    /**
     * Sends the file as the multipart part named file and blocks until the server answers with a
     * Status.
     */
    @Multipart
    @POST("/audit/imagesupload")
    Status upload(@Part("file") TypedFile file);

    /**
     * Returns a Call rather than a body, so nothing is sent until the caller executes or enqueues
     * it.
     */
    @GET("/techpack/document/{vendor}/{factory}/{goldseal}")
    Call<ResponseBody> downloadpdf(@Path("vendor") String vendor,
                                   @Path("factory") String factory,
                                   @Path("goldseal") String goldseal);
}
