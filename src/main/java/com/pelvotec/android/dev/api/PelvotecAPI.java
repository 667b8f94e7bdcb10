/*
 * Declares the REST endpoints as a Retrofit interface. Each method maps one HTTP call to its
 * annotations, and returns a Call that the caller must execute or enqueue before any request is
 * sent. Paths are relative, so the base URL comes from whatever Retrofit instance builds this
 * interface. Credentials are passed in several ways: some methods take an oauth_token query value,
 * some take an Authorization header, and some, such as getProfileDetails, take none in their
 * arguments.
 */
package com.pelvotec.android.dev.api;

import com.google.gson.JsonObject;
import com.pelvotec.android.dev.model.UserForgotModel;
import com.pelvotec.android.dev.model.UserTokenModel;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.ApiResponseJson;
import com.pelvotec.android.dev.model.librarydetails.UserLibrariesDetailsModel;
import com.pelvotec.android.dev.model.media.MediaModel;
import com.pelvotec.android.dev.model.mediadetails.MediaDetailsModel;
import com.pelvotec.android.dev.model.profile.ProfileModel;
import com.pelvotec.android.dev.model.successmodel.SuccessResponseObject;
import com.pelvotec.android.dev.model.userlibrary.UserLibrariesModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Contains All the end points of the RESTAPI
 */
public interface PelvotecAPI {

    /**
     * Sends a form-encoded token request with username, password and client credentials. The
     * caller chooses grant_type and the Accept header on each call.
     */
    @FormUrlEncoded
    @POST("token")
    Call<UserTokenModel> getUserToken(@Header("Accept") String acceptHeader,
                                      @Field("username") String username,
                                      @Field("password") String password,
                                      @Field("client_id") String clientID,
                                      @Field("grant_type") String grantType,
                                      @Field("client_secret") String clientSecret);

    /**
     * The token goes in the query string as oauth_token, not in a header, so it appears in the
     * request URL.
     */
    @GET("users/libraries")
    Call<UserLibrariesModel> getUserLibraries(@Header("Accept") String headerAccept,
                                              @Query("oauth_token") String token);

    @GET("libraries/detail/{id}?stats=1")
    Call<UserLibrariesDetailsModel> getLibraryDetails(@Header("Accept") String headerAccept,
                                                      @Path("id") String id,
                                                      @Query("oauth_token") String token);

    /**
     * X-LibraryID selects the library per request. page is a primitive int, so it is always sent,
     * while a null q is omitted by Retrofit.
     */
    @GET("medias")
    Call<MediaModel> getAllMedia(@Header("Accept") String headerAccept,
                                 @Header("X-LibraryID") String libraryId,
                                 @Query("oauth_token") String token,
                                 @Query("q") String query,
                                 @Query("page") int page);

    /**
     * The body is returned as a raw String rather than a model, so the caller does its own
     * parsing. The header order differs from the other methods, but only the annotations matter.
     */
    @GET("libraries/branches")
    Call<String> getUserBranches(@Header("X-LibraryID") String libraryId,
                                 @Header("Accept") String headerAccept,
                                 @Query("oauth_token") String token);


    /**
     * Form-encoded request that carries only the email field.
     */
    @FormUrlEncoded
    @POST("users/forgot_password")
    Call<UserForgotModel> postForgetPassword(@Header("Accept") String headerAccept,
                                             @Field("email") String Email);

    /**
     * Takes no arguments, so no token or library header is set by this method itself.
     */
    @GET("users/me")
    Call<ProfileModel> getProfileDetails();

    /**
     * Same header and token scheme as getAllMedia, with the media id as a path segment.
     */
    @GET("medias/{id}")
    Call<MediaDetailsModel> getMediaDetails(@Header("Accept") String headerAccept,
                                            @Header("X-LibraryID") String libraryId,
                                            @Path("id") String mediaId,
                                            @Query("oauth_token") String token);


    /**
     * Creates a category.
     */
    @FormUrlEncoded
    @POST("categories")
    Call<ApiResponse> postNewCategory(@Field("name") String name,
                                      @Field("slug") String slug,
                                      @Field("is_published") int is_published);

    /**
     * Same form fields as the create call, but posted to categories/{id}, so it edits the
     * category with that id.
     */
    @FormUrlEncoded
    @POST("categories/{id}")
    Call<ApiResponse> editCategory(@Field("name") String name,
                                   @Field("slug") String slug,
                                   @Field("is_published") int is_published,
                                   @Path("id") String catId);

    /**
     * The unnamed MultipartBody.Part carries its own part name and file body, and the second part
     * is sent under the name "image".
     */
    @Multipart
    @POST("users/photo")
    Call<ApiResponse> uploadProfilePicture(@Part MultipartBody.Part file,
                                           @Part("image") RequestBody requestBody);

    /**
     * Sends a DELETE for the category with the given id.
     */
    @DELETE("categories/{id}")
    Call<ApiResponse> deleteCategory(@Path("id") String id);

    /**
     * pageNumber and searchQuery are boxed, so passing null drops that query parameter from the
     * URL.
     */
    @GET("categories")
    Call<ApiResponse> getCategoryList(@Query("page") Integer pageNumber, @Query("q") String searchQuery);

    /**
     * Creates a copy under media_id. The int flags are sent as their decimal text, and no Accept,
     * Authorization or library header is declared here.
     */
    @FormUrlEncoded
    @POST("media_copies")
    Call<SuccessResponseObject> addCopy(@Field("media_id") String media_id,
                                        @Field("accessor_no") String accessor_no,
                                        @Field("library_branch_id") String library_branch_id,
                                        @Field("copy_no") String copy_no,
                                        @Field("location") String location,
                                        @Field("binding") String binding,
                                        @Field("condition") String condition,
                                        @Field("edition") String edition,
                                        @Field("remarks") String remarks,
                                        @Field("price") String price,
                                        @Field("included_materials") String included_materials,
                                        @Field("is_active") int is_active,
                                        @Field("is_published") int is_published,
                                        @Field("is_circulated") int is_circulated);

    /**
     * Unlike addCopy, this method sets the Accept, Authorization and X-LibraryID headers
     * explicitly and targets the copy by path id instead of sending media_id. The form fields are
     * otherwise the same.
     */
    @FormUrlEncoded
    @POST("media_copies/{copy_id}")
    Call<SuccessResponseObject> editCopy(@Header("Accept") String headerAccept,
                                         @Header("Authorization") String bearer,
                                         @Header("X-LibraryID") String libraryID,
                                         @Path("copy_id") String copy_id,
                                         @Field("accessor_no") String accessor_no,
                                         @Field("library_branch_id") String library_branch_id,
                                         @Field("copy_no") String copy_no,
                                         @Field("location") String location,
                                         @Field("binding") String binding,
                                         @Field("condition") String condition,
                                         @Field("edition") String edition,
                                         @Field("remarks") String remarks,
                                         @Field("price") String price,
                                         @Field("included_materials") String included_materials,
                                         @Field("is_active") int is_active,
                                         @Field("is_published") int is_published,
                                         @Field("is_circulated") int is_circulated);


    /**
     * Adds a title by ISBN to a branch and category, with the same three explicit headers as
     * editCopy.
     */
    @FormUrlEncoded
    @POST("medias/smartAdd")
    Call<ApiResponse> postSmartAdd(@Header("Accept") String headerAccept,
                                   @Header("Authorization") String bearer,
                                   @Header("X-LibraryID") String libraryID,
                                   @Field("isbn") String isbn,
                                   @Field("library_branch_id") String branchID,
                                   @Field("category_name") String categoryName);

    /**
     * Same two-part layout as uploadProfilePicture, but the target media is chosen by the id path
     * segment.
     */
    @Multipart
    @POST("medias/{id}/coverPhoto")
    Call<ApiResponse> uploadMediaCoverPhoto(@Path("id") String mediaID,
                                            @Part MultipartBody.Part file,
                                            @Part("image") RequestBody requestBody);


    /**
     * The type path segment picks which field to complete. Results come back as untyped
     * JsonObjects, which the caller must read by key.
     */
    @GET("search/autoComplete/{type}")
    Call<List<JsonObject>> autoComplete(@Path("type") String field,
                                        @Query("term") String term);

    /**
     * Paged member search; a null page or search string is left out of the query.
     */
    @GET("members")
    Call<ApiResponse> getMembers(@Query("page") Integer pageNumber,
                                       @Query("q") String searchString);

    /**
     * Every flag here, including is_login_allowed, is a String field rather than the int flags
     * used by the copy methods.
     */
    @FormUrlEncoded
    @POST("members")
    Call<ApiResponse> saveMember(@Field("member_no") String member_no,
                                 @Field("name") String name,
                                 @Field("email") String email,
                                 @Field("phone") String phone,
                                 @Field("address") String address,
                                 @Field("type") String type,
                                 @Field("status") String status,
                                 @Field("remark") String remark,
                                 @Field("is_login_allowed") String is_login_allowed);

    /**
     * Overload of getMember on the same URL, parsed into ApiResponseJson. Java picks between the
     * two overloads by argument count: one argument selects this one, four select the next.
     */
    @GET("members/{id}")
    Call<ApiResponseJson> getMember(@Path("id") String id);

    /**
     * Four-argument overload that sends explicit headers and parses the same resource into
     * ApiResponse.
     */
    @GET("members/{id}")
    Call<ApiResponse> getMember(@Header("Accept") String headerAccept,
                                                     @Header("Authorization") String bearer,
                                                     @Header("X-LibraryID") String libraryID,
                                                     @Path("id") String userId);

    /**
     * Same fields as saveMember plus is_access_rebuked, posted to the member's own path.
     */
    @FormUrlEncoded
    @POST("members/{id}")
    Call<ApiResponse> updateMember(@Path("id") String userId,
                                         @Field("member_no") String member_no,
                                         @Field("name") String name,
                                         @Field("email") String email,
                                         @Field("phone") String phone,
                                         @Field("address") String address,
                                         @Field("type") String type,
                                         @Field("status") String status,
                                         @Field("remark") String remark,
                                         @Field("is_login_allowed") String is_login_allowed,
                                         @Field("is_access_rebuked") String is_access_rebuked);

    /**
     * The type path segment selects the list filter. Any of page, q or copy_id left null is
     * omitted, so copy_id can narrow the list to one copy's bookings only when it is given.
     */
    @GET("media_bookings/index/{type}")
    Call<ApiResponseJson> getCirculations(@Path("type") String filterType,
                                              @Query("page") Integer pageNumber,
                                              @Query("q") String searchString,
                                              @Query("copy_id") String copy_id);


    /**
     * Dates are passed as plain strings, and their format is not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("media_bookings/{id}")
    Call<ApiResponse> saveBooking(@Path("id") String bookingId,
                                        @Field("booking_date") String booking_date,
                                        @Field("return_date") String return_date,
                                        @Field("status") String status,
                                        @Field("remark") String remark);

    /**
     * Identifies the member and the copy by their numbers, not by record ids, along with the due
     * date.
     */
    @FormUrlEncoded
    @POST("media_bookings")
    Call<ApiResponse> checkOut(@Field("member_no") String member_no,
                                     @Field("accessor_no") String accessor_no,
                                     @Field("return_date") String return_date);

    /**
     * Checks in the booking named by the path id, with an optional remark field.
     */
    @FormUrlEncoded
    @POST("media_bookings/{id}/checkIn")
    Call<ApiResponse> checkIn(@Path("id") String circulationId,
                                    @Field("remark") String remark);

    /**
     * Sends platform and version as query values, and the response reports on available updates.
     */
    @GET("app_builds/checkVersion")
    Call<ApiResponse> getUpdateReport(@Query("platform") String platform,
                                          @Query("version") String version);

}
