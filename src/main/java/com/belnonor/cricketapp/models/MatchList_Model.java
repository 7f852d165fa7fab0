/*
 * Holds one match's listing data: ids, status text, series and team names, images, scores, a
 * summary and which side is batting. It is Serializable, and every field is a String or a boolean,
 * so a whole instance can go through Java serialization without extra handling. Nothing here
 * computes or checks a value; everything arrives through the setters.
 */
package com.belnonor.cricketapp.models;

import java.io.Serializable;

public class MatchList_Model implements Serializable {

     /**
      * Most fields are package-private, so other classes in this package can set them without the
      * setters; id has no default and stays null until it is set.
      */
     String id;
     String match_status;
     String series_id;
     /**
      * Kept separately from match_status; the class does not tie the two together.
      */
     String currentmatch_state;
     String match_name;
     String series_name;
     String hometeam_name;
     public boolean isHometeambatting() {
          return hometeambatting;
     }
     public void setHometeambatting(boolean hometeambatting) {
          this.hometeambatting = hometeambatting;
     }
     /**
      * The two batting flags are independent and both start false, so nothing here stops both
      * being true, or both false, at once.
      */
     private boolean hometeambatting;
     private boolean awayteambatting;
     /**
      * Image fields start as an empty string rather than null, so a reader gets "" for an unset
      * image, while every other String field gives null.
      */
     String hometeam_image="";
     String hometeam_shortname;
     String awayteam_shortname;
     String awayteam_image="";
     String awayteam_name;
     /**
      * Scores are free text; nothing here parses them, so any format the source sends is kept as
      * it is.
      */
     String hometeam_score;
     String awayteam_score;
     /**
      * The summary is plain text with no default, so it is null until setMatch_summary is called.
      */
     String match_summary;
     public boolean isAwayteambatting() {
          return awayteambatting;
     }
     public void setAwayteambatting(boolean awayteambatting) {
          this.awayteambatting = awayteambatting;
     }
     public String getHometeam_shortname() {
          return hometeam_shortname;
     }
     public void setHometeam_shortname(String hometeam_shortname) {
          this.hometeam_shortname = hometeam_shortname;
     }
     public String getAwayteam_shortname() {
          return awayteam_shortname;
     }

     public void setAwayteam_shortname(String awayteam_shortname) {
          this.awayteam_shortname = awayteam_shortname;
     }
     public String getSeries_id() {
          return series_id;
     }

     public void setSeries_id(String series_id) {
          this.series_id = series_id;
     }


     public String getCurrentmatch_state() {
          return currentmatch_state;
     }

     public void setCurrentmatch_state(String currentmatch_state) {
          this.currentmatch_state = currentmatch_state;
     }

     public String getMatch_summary() {
          return match_summary;
     }

     public void setMatch_summary(String match_summary) {
          this.match_summary = match_summary;
     }
     public String getId() {
          return id;
     }

     public void setId(String id) {
          this.id = id;
     }

     public String getMatch_status() {
          return match_status;
     }

     public void setMatch_status(String match_status) {
          this.match_status = match_status;
     }

     public String getMatch_name() {
          return match_name;
     }

     public void setMatch_name(String match_name) {
          this.match_name = match_name;
     }

     public String getSeries_name() {
          return series_name;
     }

     public void setSeries_name(String series_name) {
          this.series_name = series_name;
     }

     public String getHometeam_name() {
          return hometeam_name;
     }

     public void setHometeam_name(String hometeam_name) {
          this.hometeam_name = hometeam_name;
     }

     public String getAwayteam_name() {
          return awayteam_name;
     }

     public void setAwayteam_name(String awayteam_name) {
          this.awayteam_name = awayteam_name;
     }

     public String getHometeam_score() {
          return hometeam_score;
     }

     public void setHometeam_score(String hometeam_score) {
          this.hometeam_score = hometeam_score;
     }

     public String getAwayteam_score() {
          return awayteam_score;
     }

     public void setAwayteam_score(String awayteam_score) {
          this.awayteam_score = awayteam_score;
     }


     public String getHometeam_image() {
          return hometeam_image;
     }

     /**
      * Passing null here replaces the empty-string default, so readers can no longer rely on a
      * non-null image.
      */
     public void setHometeam_image(String hometeam_image) {
          this.hometeam_image = hometeam_image;
     }

     public String getAwayteam_image() {
          return awayteam_image;
     }

     public void setAwayteam_image(String awayteam_image) {
          this.awayteam_image = awayteam_image;
     }
}
