/*
 * Holds the state shared by taggers: a serial, an id taken from RequestQueue, a validity flag, and
 * media and level strings that callers set and read back through plain accessors. The constructor
 * checks only the serial. A null or empty serial is logged at both error and info level and lowers
 * valid, but construction still completes and the value is kept. StreamingTaggerImpl tests valid
 * in notifyEvent, so events notified on an invalid tagger are dropped while its fields stay
 * settable.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import fr.evdevio.mesure.library.android.Tagger;
import fr.evdevio.mesure.library.android.queue.RequestQueue;
import fr.evdevio.mesure.library.android.queue.util.Logger;

public abstract class AbstractTagger implements Tagger {
   /**
    * Each newLevel field starts null and changes only through its own setter. Nothing in this
    * class reads them except the matching getter.
    */
   private String newLevel1;
   private String newLevel2;
   private String newLevel3;
   private String newLevel4;
   private String newLevel5;
   private String newLevel6;
   private String newLevel7;
   private String newLevel8;
   private String newLevel9;
   private String newLevel10;
   private String newLevel11;


   /**
    * Protected so subclass constructors can also mark the instance invalid, as StreamingTaggerImpl
    * does for a missing media name. It starts true, and in the code shown it is only ever lowered.
    */
   protected boolean valid = true;
   /**
    * Assigned in the field initializer, which runs before the constructor body, so every instance
    * gets an id even when the serial check fails. StreamingTaggerImpl looks up its session by this
    * id together with the serial.
    */
   private int id = RequestQueue.nextId();
   private String serial;

   private String mediaContentId;
   private String mediaDiffMode;
   private String mediaChannel;
   private String netMeasurement;

   public int getId() {
      return id;
   }
   
   public String getMediaChannel() {
      return mediaChannel;
   }
   
   public String getMediaContentId() {
	   return mediaContentId;
   }
   
   public String getMediaDiffMode() {
	   return mediaDiffMode;
   }
   
   public String getNetMeasurement() {
	   return netMeasurement;
   }
   
   public String getNewLevel1() {
	   return newLevel1;
   }
   
   public String getNewLevel10() {
	   return newLevel10;
   }
   
   public String getNewLevel11() {
	   return newLevel11;
   }
   
   public String getNewLevel2() {
	   return newLevel2;
   }
   
   public String getNewLevel3() {
	   return newLevel3;
   }
   
   public String getNewLevel4() {
	   return newLevel4;
   }
   
   public String getNewLevel5() {
	   return newLevel5;
   }
   
   public String getNewLevel6() {
	   return newLevel6;
   }
   
   public String getNewLevel7() {
	   return newLevel7;
   }
   
   public String getNewLevel8() {
	   return newLevel8;
   }
   
   public String getNewLevel9() {
	   return newLevel9;
   }

   public String getSerial() {
      return serial;
   }

   public void setMediaChannel(String mediaChannel) {
	   this.mediaChannel = mediaChannel;
   }
   
   public void setMediaContentId(String mediaContentId) {
	   this.mediaContentId = mediaContentId;
   }
   
   public void setMediaDiffMode(String mediaDiffMode) {
	   this.mediaDiffMode = mediaDiffMode;
   }
   
   public void setNetMeasurement(String netMeasurement) {
	   this.netMeasurement = netMeasurement;
   }
   
   public void setNewLevel1(String newLevel1) {
	   this.newLevel1 = newLevel1;
   }
   
   public void setNewLevel2(String newLevel2) {
	   this.newLevel2 = newLevel2;
   }
   public void setNewLevel3(String newLevel3) {
	   this.newLevel3 = newLevel3;
   }
   
   public void setNewLevel4(String newLevel4) {
	   this.newLevel4 = newLevel4;
   }
   
   public void setNewLevel5(String newLevel5) {
	   this.newLevel5 = newLevel5;
   }
   
   public void setNewLevel6(String newLevel6) {
	   this.newLevel6 = newLevel6;
   }
   
   public void setNewLevel7(String newLevel7) {
	   this.newLevel7 = newLevel7;
   }
   
   public void setNewLevel8(String newLevel8) {
	   this.newLevel8 = newLevel8;
   }
   public void setNewLevel9(String newLevel9) {
	   this.newLevel9 = newLevel9;
   }
   public void setNewLevel10(String newLevel10) {
	   this.newLevel10 = newLevel10;
   }
   
   public void setNewLevel11(String newLevel11) {
	   this.newLevel11 = newLevel11;
   }
   
   /**
    * Validation never throws: a bad serial yields an object with valid set to false, so callers
    * cannot rely on construction failing.
    */
   public AbstractTagger(String serial) {
      if ((serial == null) || (serial.isEmpty())) {
         String message = "ERROR : serial cannot be null or empty !";
         Logger.error(message);
         Logger.info(message);

         valid = false;
      }
      // Stored even when rejected, so getSerial can return null or an empty string for an invalid
      // tagger.
      this.serial = serial;
   }
}
