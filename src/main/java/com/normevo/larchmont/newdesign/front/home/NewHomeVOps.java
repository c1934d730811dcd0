/*
 * Lists the calls the home presenter makes on its view: showing and hiding the three glance slots,
 * header items, weather, events, video and the member picture, plus navigation hooks.
 */
package com.normevo.larchmont.newdesign.front.home;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.model.newdesign.home.Glance;
import com.normevo.larchmont.model.newdesign.home.Weather;

import java.io.File;

public interface NewHomeVOps  extends BaseViewOperations {
    void showClubLogo(String logo);
    void showMemberName(String memberName);
    void showGreetingMessage( String greetingMessage);
    /**
     * Overloaded by the count-taking form, which is the one NewHomePOpsImpl calls.
     */
    void showNotificationsDot(boolean show);
    void showNotificationsDot(boolean show,int count);
    void showCheckDot(boolean show);
    void loadProfileProperties(MemberProfileProperties profileProperties);
    void showFirstGlance(Glance glance);
    void hideFirstGlance();
    void showSecondGlance(Glance glance);
    void hideSecondGlance();
    void hideWeather();
    void hideThirdGlance();
    void hideUpComingEvents();
    void showThirdGlance(Glance glance);
    /**
     * Receives a SideMenuItem built from a glance tap, carrying the menu name, reference id, web
     * page and, for id 3, a load index.
     */
    void handleNavigation(SideMenuItem sideMenuItem);
    void showAnimation();
    void showBackgroundImage(String imageUrl);
    void loadAnnouncement();
    void showWeatherInfo(Weather weather);
    /**
     * Overloads the Weather form with a ready image URL and name.
     */
    void showWeatherInfo(String weatherImageUrl,String weatherName);
    /**
     * Receives the downloaded home video file, already stored locally.
     */
    void showVideo(File loadedFile);
    void hideVideo();
    void showUpComingEvents();
    void navigateToDetails(UpcomingEvent upcomingEvent);
    void hideMemberPicture();
    void showMemberPicture(String imageUrl);
    void hideChecks();
}
