/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service interface that Retrofit
 * implements at runtime. Each method maps one relative script path and its parameters to a
 * request. Nothing is sent until the returned Call is executed or enqueued, and a Call runs only
 * once, so a retry needs clone() or a new method call. Methods returning ResponseBody give the
 * caller the raw body to parse. Typed returns depend on a converter registered on the Retrofit
 * instance. Several scripts are reached by two methods that differ only in the type they decode
 * into.
 */
package com.rensazo.sakura.wService;

import com.rensazo.sakura.Recycle.ModelSlider;
import com.rensazo.sakura.model.AddresShow;
import com.rensazo.sakura.model.AmazingProductMain;
import com.rensazo.sakura.model.BaanerForMain;
import com.rensazo.sakura.model.CatList;
import com.rensazo.sakura.model.CustumNewsProduct;
import com.rensazo.sakura.model.DetailNews;
import com.rensazo.sakura.model.GetPrudacyInfoActivityShow;
import com.rensazo.sakura.model.InformationBasket;
import com.rensazo.sakura.model.ListFavarite;
import com.rensazo.sakura.model.ListOrder;
import com.rensazo.sakura.model.ListShowAddressOrder;
import com.rensazo.sakura.model.ListShowProOrder;
import com.rensazo.sakura.model.ModelSerch;
import com.rensazo.sakura.model.OffProductMain;
import com.rensazo.sakura.model.RateUser;
import com.rensazo.sakura.model.ShowSlid;
import com.rensazo.sakura.model.SliderDownForMain;
import com.rensazo.sakura.model.SliderForMain;
import com.rensazo.sakura.model.TicketId;
import com.rensazo.sakura.model.TicketQuestionAnswer;
import com.rensazo.sakura.model.TicketTitle;
import com.rensazo.sakura.model.allNews;
import com.rensazo.sakura.model.brand;
import com.rensazo.sakura.model.chekeForUpdate;
import com.rensazo.sakura.model.listAmazingProduct;
import com.rensazo.sakura.model.modelBrand;
import com.rensazo.sakura.model.modelinfoBuy;
import com.rensazo.sakura.model.name;
import com.rensazo.sakura.model.startMessage;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that creates this interface. That base URL must end in a slash, or its last segment is
 * replaced. Every method here sends a Cache-control: no-cache request header except the catlist,
 * sortcatlist and startmessage calls.
 */
public interface ApiInterface {


    /**
     * FormUrlEncoded makes Retrofit send em and pa as an application/x-www-form-urlencoded request
     * body rather than in the URL. Retrofit rejects a form-encoded method with no Field parameter,
     * and it leaves out any field whose value is null.
     */
    @Headers("Cache-control: no-cache")
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> getIndex(@Field("em") String em,@Field("pa") String pa);

    @Headers("Cache-control: no-cache")
    @GET("concat.php")
    Call<ResponseBody> getconcat();


    /**
     * The three favorite calls send the same idp and idu query keys and differ only in script
     * path. For example, ChekeFavarite("7", "3") requests MadFavoreTest.php?idp=7&idu=3.
     */
    @Headers("Cache-control: no-cache")
    @GET("MadFavoreTest.php")
    Call<ResponseBody> ChekeFavarite(@Query("idp")String idp,@Query("idu")String idu);

    @Headers("Cache-control: no-cache")
    @GET("favorite.php")
    Call<ResponseBody> AddFavarite
            (@Query("idp")String idp,
             @Query("idu")String idu);

    @Headers("Cache-control: no-cache")
    @GET("dislikefavorite.php")
    Call<ResponseBody> disLikeFavarite(@Query("idp")String idp,@Query("idu")String idu);

    @Headers("Cache-control: no-cache")
    @GET("tedadmojood.php")
    Call<ResponseBody> getHaweMatch(@Query("username") String username);


    @Headers("Cache-control: no-cache")
    @GET("rememberme.php")
    Call<ResponseBody> getRememberme(@Query("phone") String phone);


    /**
     * Both values go in the query string. A null argument drops that key from the URL instead of
     * sending an empty value.
     */
    @Headers("Cache-control: no-cache")
    @GET("code.php")
    Call<ResponseBody> getCode(@Query("tel") String tel,@Query("random") String random);



    /**
     * Six form fields make up the request body, written in parameter order, and a null value omits
     * its field.
     */
    @Headers("Cache-control: no-cache")
    @FormUrlEncoded
    @POST("insertuser.php")
    Call<ResponseBody> getInsertuser(@Field("username") String username,
                                     @Field("pass") String pass,
                                     @Field("name") String name,
                                     @Field("family") String family,
                                     @Field("phone") String phone,
                                     @Field("moaref") String moaref);


    /**
     * This POST has only Query parameters, so Retrofit puts idCat in the URL and sends an empty
     * request body. The reply is decoded straight into a list of ModelSlider.
     */
    @Headers("Cache-control: no-cache")
    @POST("catslider.php")
    Call<List<ModelSlider>> IdCat(@Query("idCat") String idCat  );

    /**
     * The id is a primitive int, so it can never be null and is always sent; for example,
     * getName(12) requests subcat.php?id=12.
     */
    @Headers("Cache-control: no-cache")
    @POST("subcat.php")
    Call<name> getName(@Query("id") int idCat  );

    @Headers("Cache-control: no-cache")
    @GET("search.php")
    Call<ResponseBody> getsearch(@Query("Name") String name);

    @Headers("Cache-control: no-cache")
    @GET("fani.php")
    Call<ResponseBody> getfani(@Query("id") String id);


    /**
     * The comment text travels in the URL, so Retrofit percent-encodes it, and longer text makes a
     * longer request line.
     */
    @Headers("Cache-control: no-cache")
    @GET("insertcomment.php")
    Call<ResponseBody> getInsertcomment(@Query("name") String name,
                                        @Query("comment") String comment,
                                        @Query("id") String id);

    @Headers("Cache-control: no-cache")
    @GET("comment.php")
    Call<ResponseBody> getComment(@Query("id") String id);

    /**
     * As with getName, a primitive int means the id key is always present.
     */
    @Headers("Cache-control: no-cache")
    @GET("showReplyComment.php")
    Call<ResponseBody> getshowReplyComment(@Query("id") int id);

    /**
     * The Java parameters iUser and comment go out under the keys name and matn, because only the
     * Query values reach the server. Both id and idP are primitive ints, so they are always sent.
     */
    @Headers("Cache-control: no-cache")
    @GET("insertreply.php")
    Call<ResponseBody> getInsertReply( @Query("name") String iUser,
                                       @Query("matn") String comment,
                                       @Query("id") int id   ,
                                       @Query("idp") int idP);

    /**
     * This is a POST with an empty body, and all three values ride in the URL.
     */
    @Headers("Cache-control: no-cache")
    @POST("rating.php")
    Call<ResponseBody> getRate(      @Query("username") String iUser,
                                     @Query("idp") String idp   ,
                                     @Query("rate") String rate);

    /**
     * This method hits the same script as sortbrand below. Here status is an int and the raw body
     * comes back, while sortbrand takes status as a String and decodes a list of brand. Matching
     * values build the same URL: getsortBrand("4", 1) and sortbrand("4", "1") both request
     * sortbrand.php?idbrand=4&status=1.
     */
    @Headers("Cache-control: no-cache")
    @GET("sortbrand.php")
    Call<ResponseBody> getsortBrand (@Query("idbrand") String idbrand,
                                     @Query("status") int status);

    @Headers("Cache-control: no-cache")
    @GET("sortbrand.php")
    Call<List<brand>> sortbrand (@Query("idbrand") String idbrand,
                                 @Query("status") String status);

    /**
     * brand_product.php is reached raw here and decoded into List<brand> by the brand method
     * below, with the same idbrand key.
     */
    @Headers("Cache-control: no-cache")
    @GET("brand_product.php")
    Call<ResponseBody> getBrand (@Query("idbrand") String idbrand);

    @Headers("Cache-control: no-cache")
    @GET("brand_product.php")
    Call<List<brand>> brand (@Query("idbrand") String idbrand);




    @Headers("Cache-control: no-cache")
    @GET("updateinfoUser.php")
    Call<ResponseBody> getUpdateinfoUser(@Query("phone") String phone,
                                         @Query("email")String email);



    /**
     * The id and email keys name the row and its owner. getDeleteBasket below uses the same pair
     * for a different script.
     */
    @Headers("Cache-control: no-cache")
    @GET("deleteFavorite.php")
    Call<ResponseBody> GEtdeleteFavorite(@Query("id") String id,
                                         @Query("email")String email);

    @Headers("Cache-control: no-cache")
    @GET("deleteBasket.php")
    Call<ResponseBody> getDeleteBasket(@Query("id") String id,
                                       @Query("email") String email);

    /**
     * The old password, new password and email travel in a form-encoded body, not in the query
     * string.
     */
    @Headers("Cache-control: no-cache")
    @FormUrlEncoded
    @POST("updatepassword.php")
    Call<ResponseBody> getUpdatePassword(@Field("oldpassword") String oldpassword,
                                         @Field("newpassword") String newpassword,
                                         @Field("email") String email);

    @Headers("Cache-control: no-cache")
    @GET("insertaddress.php")
    Call<ResponseBody> getInsertAddress(@Query("city") String city,
                                        @Query("province") String province,
                                        @Query("postcode") String postcode,
                                        @Query("add") String add,
                                        @Query("name") String name,
                                        @Query("family") String family,
                                        @Query("email") String email,
                                        @Query("phone") String phone);

    /**
     * getEditAddress is overloaded. This one-argument form calls editshowaddress.php, and the
     * seven-argument form below calls editaddress.php, so Java picks the script by argument count.
     */
    @Headers("Cache-control: no-cache")
    @GET("editshowaddress.php")
    Call<ResponseBody> getEditAddress(@Query("email") String email);

    /**
     * Unlike getInsertAddress, this form sends no family key and places phone before email. Query
     * keys appear in parameter order.
     */
    @Headers("Cache-control: no-cache")
    @GET("editaddress.php")
    Call<ResponseBody> getEditAddress(@Query("city") String city,
                                      @Query("province") String province,
                                      @Query("postcode") String postcode,
                                      @Query("add") String add,
                                      @Query("name") String name,
                                      @Query("phone") String phone,
                                      @Query("email") String email);

    /**
     * This is a parameterless POST, so Retrofit sends an empty request body.
     */
    @Headers("Cache-control: no-cache")
    @POST("about.php")
    Call<ResponseBody> aboutUs();

    @Headers("Cache-control: no-cache")
    @GET("showaddressuser.php")
    Call<ResponseBody> getShowAddressuser(@Query("email") String email);

    /**
     * address.php is reached two ways. This POST decodes the reply into a list of AddresShow,
     * while getHaweAddres below sends the same email key by GET and returns the raw body.
     */
    @Headers("Cache-control: no-cache")
    @POST("address.php")
    Call<List<AddresShow>> ShowAdrres(@Query("email") String email);




    /**
     * The second parameter is named email in Java but goes out under the key idu, because the
     * annotation value alone decides the wire name.
     */
    @Headers("Cache-control: no-cache")
    @GET("deleteaddressuser.php")
    Call<ResponseBody> getDeleteAddressUser(@Query("id") String id,@Query("idu") String email);

    @Headers("Cache-control: no-cache")
    @GET("address.php")
    Call<ResponseBody> getHaweAddres(@Query("email") String email);

    /**
     * This POST sends an empty body and carries id and email in the URL.
     */
    @Headers("Cache-control: no-cache")
    @POST("addbasket.php")
    Call<ResponseBody> ActivityShowAdd(@Query("id") String id, @Query("email")String email);

    @Headers("Cache-control: no-cache")
    @GET("readbasket.php")
    Call<ResponseBody> GetBasketMain(@Query("email") String email);



    /**
     * The reply decodes into one listAmazingProduct object, not a list, so the converter expects a
     * single top-level value.
     */
    @Headers("Cache-control: no-cache")
    @GET("recycle.php")
    Call<listAmazingProduct> GetListAmazingProduct();

    @Headers("Cache-control: no-cache")
    @GET("readbanner.php")
    Call<List<BaanerForMain>> GetBannerForMAin();

    /**
     * The mostsell, new and uniq feeds all decode into List<AmazingProductMain>, while off.php
     * below uses OffProductMain.
     */
    @Headers("Cache-control: no-cache")
    @GET("mostsellproduct.php")
    Call<List<AmazingProductMain>> GetMostSellProductForMAin();

    @Headers("Cache-control: no-cache")
    @GET("newproduct.php")
    Call<List<AmazingProductMain>> GetNewProductForMAin();

    @Headers("Cache-control: no-cache")
    @GET("uniqproduct.php")
    Call<List<AmazingProductMain>> GetUniqlProductForMAin();

    @Headers("Cache-control: no-cache")
    @GET("off.php")
    Call<List<OffProductMain>> GetOffProductForMAin();

    /**
     * This call and sortCatlist send no Cache-control header, so they keep whatever caching the
     * HTTP client applies.
     */
    @POST("catlist.php")
    Call<List<CatList>> GetForCatList(@Query("id") String id);

    @POST("sortcatlist.php")
    Call<List<CatList>> sortCatlist(@Query("id") String id, @Query("status") String status);

    /**
     * sort, sortSpecific, sortMostSell, sortPDesc and search share the Name key and the
     * List<ModelSerch> result and differ only in script. search.php is also reached raw by
     * getsearch.
     */
    @Headers("Cache-control: no-cache")
    @GET("sort.php")
    Call<List<ModelSerch>>GetSortSerch(@Query("Name") String name);


    @Headers("Cache-control: no-cache")
    @GET("sortSpecific.php")
    Call<List<ModelSerch>>GetsortSpecificSerch(@Query("Name") String name);

    @Headers("Cache-control: no-cache")
    @GET("sortMostSell.php")
    Call<List<ModelSerch>>GetsortMostSellSerch(@Query("Name") String name);

    @Headers("Cache-control: no-cache")
    @GET("sortPDesc.php")
    Call<List<ModelSerch>>GetsortPDescSerch(@Query("Name") String name);

    @Headers("Cache-control: no-cache")
    @GET("search.php")
    Call<List<ModelSerch>>GetForSerch(@Query("Name") String name);

    /**
     * This is a POST with an empty body; the email rides in the URL.
     */
    @Headers("Cache-control: no-cache")
    @POST("showbasket.php")
    Call<List<InformationBasket>>BasketInformayion(@Query("email") String email);



    /**
     * The max and min basket calls send the same id and email pair and differ only in script.
     */
    @Headers("Cache-control: no-cache")
    @GET("maxcountbasket.php")
    Call<ResponseBody> getMaxcountBasket(@Query("id") String id,@Query("email") String email);

    @Headers("Cache-control: no-cache")
    @GET("mincountbasket.php")
    Call<ResponseBody> getMinCountBasket(@Query("id") String id,@Query("email") String email);

    @Headers("Cache-control: no-cache")
    @GET("discountcode.php")
    Call<ResponseBody> getDiscountCode(@Query("email") String email, @Query("discountcode") String discountcode);


    /**
     * This call has no Cache-control header and no parameters, so Retrofit sends an empty-body
     * POST.
     */
    @POST("startmessage.php")
    Call<List<startMessage>>message();

    @Headers("Cache-control: no-cache")
    @GET("news.php")
    Call<List<SliderDownForMain>> getForMainSlideDownShow();

    @Headers("Cache-control: no-cache")
    @GET("slider.php")
    Call<List<SliderForMain>> getForMainSlideShow();

    @Headers("Cache-control: no-cache")
    @GET("guide.php")
    Call<ResponseBody> getGuide();


    /**
     * The version check comes back as a list, so a caller reads the entries it needs from that
     * list.
     */
    @Headers("Cache-control: no-cache")
    @GET("chekeForUpdate.php")
    Call<List<chekeForUpdate>> chekeLastVersion();

    @Headers("Cache-control: no-cache")
    @GET("finalshoweditaddress.php")
    Call<ResponseBody> getFinalshoweditaddress(@Query("email")String email);

    /**
     * This parameterless POST sends an empty body.
     */
    @Headers("Cache-control: no-cache")
    @POST("installCount.php")
    Call<ResponseBody> InstallCheke();




    @Headers("Cache-control: no-cache")
    @GET("brand.php")
    Call<List<modelBrand>> BrandForMain();


    /**
     * This method and GetInfoShow both send the product key as id2, whatever the Java parameter is
     * named.
     */
    @Headers("Cache-control: no-cache")
    @POST("getdetail.php")
    Call<List<ShowSlid>> ActivityShowSlide(@Query("id2")String id);


    @Headers("Cache-control: no-cache")
    @POST("getproductinfo.php")
    Call<List<GetPrudacyInfoActivityShow>>GetInfoShow
                                    (@Query("id2")String id);

    /**
     * The Java parameter email goes out as user_id here, while GetuserName below sends the key
     * email.
     */
    @Headers("Cache-control: no-cache")
    @GET("counttick.php")
    Call<List<TicketTitle>>GetIdu(@Query("user_id") String email);

    @Headers("Cache-control: no-cache")
    @GET("addticket.php")
    Call<ResponseBody>Getaddticket(@Query("id_ticket") String id, @Query("question") String question);

    @Headers("Cache-control: no-cache")
    @GET("ticketTitle.php")
    Call<List<TicketTitle>>GetuserName(@Query("email") String email);


    /**
     * The Java parameter email is sent under the key idu.
     */
    @Headers("Cache-control: no-cache")
    @POST("showfavorite.php")
    Call<List<ListFavarite>>GetListFavarite(@Query("idu")String email);

    @Headers("Cache-control: no-cache")
    @POST("newsdetail.php")
    Call<List<DetailNews>>GetDetailNews(@Query("idnews")String idNews);

    @Headers("Cache-control: no-cache")
    @POST("newsproduct.php")
    Call<List<CustumNewsProduct>>GetCustomDetailNews(@Query("idnews")String idNews);


    /**
     * seen is a primitive int, so it is always present in the URL.
     */
    @Headers("Cache-control: no-cache")
    @GET("showticket.php")
    Call<List<TicketQuestionAnswer>>GettTicketShow(@Query("id_ticket")String id,@Query("seen")int seen);

    /**
     * The Java names map to different wire keys: iuser becomes user_id, sttatus becomes status and
     * matn becomes question.
     */
    @Headers("Cache-control: no-cache")
    @GET("newticket.php")
    Call<List<TicketId>>GetNewTicket(@Query("user_id")String iuser,
                                     @Query("title")String title,
                                     @Query("status")String sttatus,
                                     @Query("question")String matn);


    @Headers("Cache-control: no-cache")
    @GET("showorder.php")
    Call<List<ListOrder>>GetListOrder(@Query("email")String email);

    /**
     * This is a POST with an empty body, and the Java parameter email is sent as username.
     */
    @Headers("Cache-control: no-cache")
    @POST("infobuy.php")
    Call<List<modelinfoBuy>>GetInfoBuy (@Query("username")String email);

    /**
     * A boxed Integer lets the caller pass null, which drops idf entirely. For example, 25
     * requests orderaddress.php?idf=25, while null requests orderaddress.php with no query.
     */
    @Headers("Cache-control: no-cache")
    @GET("orderaddress.php")
    Call<List<ListShowAddressOrder>>GetListShowAddressOrder(@Query("idf")Integer id);



    /**
     * This call uses the same nullable idf key as GetListShowAddressOrder against the order-detail
     * script.
     */
    @Headers("Cache-control: no-cache")
    @GET("orderdetail.php")
    Call<List<ListShowProOrder>>GetListShowProOrder(@Query("idf")Integer id);


    /**
     * This is a POST with an empty body, and username and idp go in the URL.
     */
    @Headers("Cache-control: no-cache")
    @POST("user_rate.php")
    Call<List<RateUser>>user_rate (@Query("username") String username,
                                 @Query("idp") String idp);


    /**
     * This parameterless GET decodes the reply into a list of allNews.
     */
    @Headers("Cache-control: no-cache")
    @GET("allnews.php")
    Call<List<allNews>>getAllNews ();

}
