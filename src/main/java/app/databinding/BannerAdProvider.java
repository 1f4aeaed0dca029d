/*
 * Builds and exposes the dependencies behind a banner ad request. The first constructor wraps
 * values from an sb0 component and the request arguments into provider objects, feeding earlier
 * providers into later ones until adSessionHolder combines most of them. a() and b() then fetch
 * their results through get() on two of these providers. The second constructor fills the same
 * Object fields with views of an ad layout instead.
 */
package app.databinding;

import ads_mobile_sdk.ThreeDependencyProvider;
import ads_mobile_sdk.ah0;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.OneDependencyProvider;
import ads_mobile_sdk.dw;
import ads_mobile_sdk.j71;
import ads_mobile_sdk.mi3;
import ads_mobile_sdk.n90;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.np;
import ads_mobile_sdk.ThreeDependencyKindProvider;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.on2;
import ads_mobile_sdk.rb0;
import ads_mobile_sdk.sb0;
import ads_mobile_sdk.uo2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.e1;
import app.ads.he_2;
import app.ads.k4_2;
import app.ads.t1_2;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public final class BannerAdProvider implements he_2 {
  // region var
  public final Object adsTokenProvider;
  /**
   * Every field is typed Object so it can hold either a provider from the first constructor or a
   * view from the second.
   */
  public final Object requestProvider;
  public final Object bannerProvider;
  public final Object sessionProvider;
  public final Object adRequestProvider;
  public final Object adViewProvider;
  public final Object adRequestSource;
  public final Object adInfoProvider;
  public final Object adSessionProvider;
  public final Object adSessionHolder;
  // endregion

  // region () init
  // wires the banner ad dependencies into lazily resolved providers
  public BannerAdProvider(sb0 component , AdRequest adRequest , av2 config , Boolean firstFlag , Boolean secondFlag , BannerAdRequest banner){
    // component.u is used again below as sharedSource, for both dw and mi3.
    this.adsTokenProvider = new nj0(new ThreeDependencyKindProvider( component.u , component.h , component.t , 7 ) );
    this.requestProvider = ob1.a( banner );
    this.bannerProvider = new nj0( new ThreeDependencyProvider( e1.a , e1.a , e1.a ) );
    this.sessionProvider = new nj0( new OneDependencyProvider( component.v0 , 29 ) );
    this.adRequestProvider = ob1.a( config );
    this.adViewProvider = ob1.a( secondFlag );
    this.adRequestSource = new n90(ob1.a( adRequest ));
    // firstFlag is wrapped but kept only in this local, for the np built below.
    ob1 firstFlagFactory = ob1.a( firstFlag );
    ah0 infoSource = component.g1;
    // These casts reread fields assigned just above, so those assignments have to come first.
    ob1 configFactory = (ob1) this.adRequestProvider;
    n90 requestSource = (n90) this.adRequestSource;
    t1_2 sessionSource = (t1_2) this.sessionProvider;
    t1_2 infoDependency = component.h;
    this.adInfoProvider = new nj0( new np( infoSource , configFactory , requestSource , sessionSource , firstFlagFactory, infoDependency ) );
    this.adSessionProvider = new nj0( k4_2.v );
    ah0 sharedSource = component.u;
    // Built last because it takes adsTokenProvider, requestProvider, bannerProvider,
    // sessionProvider, adRequestProvider, adViewProvider and adInfoProvider, all set above, plus a
    // dw over sharedSource and adSessionProvider.
    this.adSessionHolder = new nj0( new mi3( component.f , component.w , component.Z2 , component.a3 , sharedSource , component.c3 , (t1_2) this.adsTokenProvider , component.V1 , (ob1) this.requestProvider , (t1_2) this.bannerProvider , component.t , component.G , (t1_2) this.sessionProvider , (ob1) this.adRequestProvider , component.d , (ob1) this.adViewProvider , (t1_2) this.adInfoProvider , new nj0( new dw( sharedSource , (t1_2) this.adSessionProvider , 1 ) ) ) );
  }

  // holds the views of the ad layout in the same fields
  public BannerAdProvider( LinearLayout adViewWrapper , RelativeLayout adFrame , ImageButton adViewClose ,
                           ImageButton adResetButton , View adView , TextView adTitle ,
                           ImageView adSponsoredIcon , RelativeLayout adBackground ,
                           TextView adLogo , TextView adSpace ){
    // The views land crosswise: for example, adViewClose goes into sessionProvider and
    // adBackground into bannerProvider, so the field names do not describe what this constructor
    // stores.
    this.adsTokenProvider = adViewWrapper;
    this.requestProvider = adFrame;
    this.sessionProvider = adViewClose;
    this.adRequestProvider = adResetButton;
    this.adViewProvider = adView;
    this.adRequestSource = adTitle;
    this.adSessionHolder = adSponsoredIcon;
    this.bannerProvider = adBackground;
    this.adInfoProvider = adLogo;
    this.adSessionProvider = adSpace;
  }
  // endregion
  // region override
  @Override
  public j71 a() {
    // Expects adInfoProvider to hold the t1_2 provider set by the first constructor, whose get()
    // yields the j71 result.
    return (j71) ((t1_2) this.adInfoProvider).get();
  }

  @Override
  public on2 b() {
    // Reads adSessionHolder through get() and narrows it to uo2, which is returned as on2; like
    // a(), this needs the first constructor.
    return (uo2) ((t1_2) this.adSessionHolder).get();
  }
  // endregion
}
