/*
 * Declares the app's HTTP endpoints as Retrofit methods. Each is a POST that sends its request
 * object as a JSON body to a path relative to the base URL set in ApiClient. Each reply is wrapped
 * in ApiResponse, whose details field takes the declared type. The methods return unexecuted
 * Calls, which RequestHelper can enqueue together with a Callback such as ApiCallback.
 */
package app.api;

import app.model.CategorizedContent;
import app.model.Category;
import app.model.Content;
import app.model.Content2;
import app.model.ContentGroup;
import app.model.HomePage;
import app.model.UserListItem;
import app.model.UserProfile;
import app.model.request.BookInfo;
import app.model.request.BookQueryRequest;
import app.model.request.GFSCategorizedContentParams;
import app.model.request.GFSChangePasswordParams;
import app.model.request.ContentGetRequest;
import app.model.request.ContentRequest;
import app.model.request.GFSDeactivateAccountParams;
import app.model.request.ForgotPasswordRequest;
import app.model.request.GFSGroupedContentParams;
import app.model.request.InquiryRequest;
import app.model.request.ListItemRequest;
import app.model.request.LoginRequest;
import app.model.request.PlainRequest;
import app.model.request.QueryRequest;
import app.model.request.SearchRequest;
import app.model.request.GFSSearchResultsParams;
import app.model.request.SendToRequest;
import app.model.request.SocialLoginRequest;
import app.model.request.TagContentRequest;
import app.model.request.GFSTailoredSearchParams;
import app.model.request.UserDetails;
import app.model.request.UserUpdateRequest;
import app.model.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * login, signUp, updateUser and socialMediaLogin all return the user's profile in details.
     */
    @POST("users/login")
    Call<ApiResponse<UserProfile>> login(@Body LoginRequest requestParams);

    @POST("users/insert")
    Call<ApiResponse<UserProfile>> signUp(@Body UserDetails requestParams);

    @POST("users/update")
    Call<ApiResponse<UserProfile>> updateUser(@Body UserUpdateRequest requestParams);

    /**
     * forgotPassword, changePassword and deactivateUser expect details to be a JSON string; any
     * other JSON shape there fails conversion.
     */
    @POST("users/forgot_password")
    Call<ApiResponse<String>> forgotPassword(@Body ForgotPasswordRequest requestParams);

    @POST("users/change_password")
    Call<ApiResponse<String>> changePassword(@Body GFSChangePasswordParams requestParams);

    @POST("contents/fake_featured")
    Call<ApiResponse<HomePage>> getFakeFeatured(@Body PlainRequest requestParams);

    @POST("users/social_media_login")
    Call<ApiResponse<UserProfile>> socialMediaLogin(@Body SocialLoginRequest requestParams);

    @POST("users/deactivate")
    Call<ApiResponse<String>> deactivateUser(@Body GFSDeactivateAccountParams requestParams);

    /**
     * With Object as the type, Gson turns whatever details holds into maps, lists, strings,
     * doubles or booleans.
     */
    @POST("user_lists/insert")
    Call<ApiResponse<Object>> insertUserList(@Body ListItemRequest requestParams);

    /**
     * As a raw ApiResponse, T resolves to Object, so details is parsed loosely, as with Object
     * above; deleteUserList, insertView and sendContentTo share this.
     */
    @POST("user_lists/delete")
    Call<ApiResponse> deleteUserList(@Body ListItemRequest requestParams);

    /**
     * The user-lists and contents list endpoints both take a BookQueryRequest.
     */
    @POST("user_lists/list")
    Call<ApiResponse<List<UserListItem>>> listUserLists(@Body BookQueryRequest requestParams);

    @POST("categories/list")
    Call<ApiResponse<List<Category>>> listCategories(@Body QueryRequest requestParams);

    /**
     * getContentByBookInfo and getContent post to the same "contents/get" path with different body
     * types, so the server must accept both shapes.
     */
    @POST("contents/get")
    Call<ApiResponse<Content2>> getContentByBookInfo(@Body BookInfo requestParams);

    @POST("contents/get")
    Call<ApiResponse<Content2>> getContent(@Body ContentGetRequest requestParams);

    /**
     * searchContents, listRelatedContents and listContents return a List, which Gson fills as an
     * ArrayList.
     */
    @POST("contents/search")
    Call<ApiResponse<List<Content2>>> searchContents(@Body SearchRequest requestParams);

    @POST("views/insert")
    Call<ApiResponse> insertView(@Body ListItemRequest requestParams);

    @POST("contents/list_related")
    Call<ApiResponse<List<Content2>>> listRelatedContents(@Body ContentRequest requestParams);

    @POST("contents/list")
    Call<ApiResponse<List<Content2>>> listContents(@Body BookQueryRequest requestParams);

    /**
     * searchContentsByTitle and searchContentsByAuthor share GFSSearchResultsParams and differ
     * only in path.
     */
    @POST("contents/search_by_title")
    Call<ApiResponse<ArrayList<Content2>>> searchContentsByTitle(@Body GFSSearchResultsParams requestParams);

    @POST("tags/get")
    Call<ApiResponse<ContentGroup>> getTags(@Body TagContentRequest requestParams);

    /**
     * The categorized and grouped listings hold Content inside CategorizedContent, while
     * searchGroupedContents below holds Content2.
     */
    @POST("contents/list_categorized")
    Call<ApiResponse<ArrayList<CategorizedContent<Content>>>> listCategorizedContents(@Body GFSCategorizedContentParams requestParams);

    @POST("contents/send_to")
    Call<ApiResponse> sendContentTo(@Body SendToRequest requestParams);

    @POST("contents/list_grouped")
    Call<ApiResponse<ArrayList<CategorizedContent<Content>>>> listGroupedContents(@Body GFSGroupedContentParams requestParams);

    @POST("contents/search_grouped")
    Call<ApiResponse<ArrayList<CategorizedContent<Content2>>>> searchGroupedContents(@Body GFSTailoredSearchParams requestParams);

    @POST("contents/search_by_author")
    Call<ApiResponse<ArrayList<Content2>>> searchContentsByAuthor(@Body GFSSearchResultsParams requestParams);

    /**
     * Inquiry leads return loosely typed details, like insertUserList.
     */
    @POST("leads/insert")
    Call<ApiResponse<Object>> insertLead(@Body InquiryRequest requestParams);
}
