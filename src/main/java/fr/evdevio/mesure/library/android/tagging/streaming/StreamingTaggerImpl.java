/*
 * Turns player events into queued measurement requests. sendEvent checks session authorization and
 * falls back to COMPACT when offline. It rewrites PAUSE to STOP for live types, checks that the
 * event may follow the previous one, and then either enqueues a QueuedRequest or holds it in a
 * one-second throttle window. lastStreamingEvent, connected, currentTask and throttledTask are
 * shared with ConnectivityReceiver and TaggerMessageHandler. updatePolling starts or stops the
 * handler's tick and poll messages from the last event. In AUTOMATIC mode, a Timer runs a poll
 * task every second instead of relying on caller events.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.SendingModeValue;
import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.SendingMode;
import fr.evdevio.mesure.library.android.StreamingType;
import fr.evdevio.mesure.library.android.TaggerParams;
import fr.evdevio.mesure.library.android.queue.RequestQueue;
import fr.evdevio.mesure.library.android.queue.util.Logger;
import fr.evdevio.mesure.library.android.queue.http.HttpClient;
import fr.evdevio.mesure.library.android.tagging.request.EventType;
import fr.evdevio.mesure.library.android.tagging.request.QueuedRequest;
import fr.evdevio.mesure.library.android.queue.session.Session;
import fr.evdevio.mesure.library.android.queue.session.SessionManager;

import java.util.Locale;
import java.util.Timer;

public final class StreamingTaggerImpl extends AbstractTagger implements EstatStreamingTagger {
   private int mediaLength;
   private String mediaName;
   private String mediaUrl;
   private int mediaVolume;
   private StreamingType streamingType;
   
   /**
    * Set on the first PAUSE of a LIVE_TIME_SHIFTING stream, so only that PAUSE becomes STOP.
    * Nothing clears it, so later PAUSEs pass through unchanged.
    */
   private boolean timeShiftStopSent;
   
   private EstatStreamingTagger.PositionCallback positionCallback;
   private EstatStreamingTagger.PlayerStateCallback playerStateCallback;

   private boolean pollingActive;

   private int tickCounter = 1;

   /**
    * Message codes: 0 is the one-second tick, 1 is a scheduled poll carrying the accumulated poll
    * time, and 2 ends a throttle window.
    */
   private Handler handler;

   private Timer timer;

   private PollTask timerTask;

   /**
    * The last non-POLLING event accepted by sendEvent, after adjustEvent. It decides which event
    * may come next and which event polls repeat.
    */
   StreamingEvent lastStreamingEvent;

   /**
    * The request sent when the current throttle window opened; a non-null value means the window
    * is open.
    */
   QueuedRequest currentTask;

   /**
    * The latest request that arrived while the window was open. Each new one replaces the
    * previous, so only the last is considered when the window closes.
    */
   QueuedRequest throttledTask;

   /**
    * currentCount holds the position of the latest allowed event, and previousCount the one before
    * it.
    */
   private int currentCount = 0;

   private int previousCount = 0;

   /**
    * TaggerParams object for level1 to level5, media genre and media provider
    */
   private TaggerParams levels;

   /**
    * Starts true, so a first online broadcast does not replay PLAY.
    */
   boolean connected = true;

   private boolean activityPaused = false;

   private SendingMode sendingMode = SendingMode.FULL;

   private Handler.Callback handlerCallback = new TaggerMessageHandler(this);

   /**
    * Created before the constructor body, which registers it at once. onActivityPause and
    * onActivityResume unregister and re-register it.
    */
   private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

   public int getCurrentCount() {
      if (this.streamingType.isCounted()) {
         return this.currentCount;
      }
      else {
         return 0;
      }
   }

   @Override
   public final String getCustomData() {
      // Streaming taggers carry no custom data
      return null;
   }

   /**
    * Returns the current value and then advances it, so after resetCounters the next dispatched
    * request gets index 1.
    */
   private int nextEventIndex() {
      return this.tickCounter++;
   }

   @Override
   public String getLevel1() {
      return levels.getLevel1();
   }

   @Override
   public String getLevel2() {
      return levels.getLevel2();
   }

   @Override
   public String getLevel3() {
      return levels.getLevel3();
   }

   @Override
   public String getLevel4() {
      return levels.getLevel4();
   }

   @Override
   public String getLevel5() {
      return levels.getLevel5();
   }

   @Override
   public String getMediaGenre() {
      return levels.getMediaGenre();
   }

   @Override
   public int getMediaLength() {
      return mediaLength;
   }

   @Override
   public String getMediaName() {
      return mediaName;
   }

   @Override
   public String getMediaProvider() {
      return levels.getMediaProvider();
   }

   @Override
   public String getMediaUrl() {
      return mediaUrl;
   }

   @Override
   public int getMediaVolume() {
      return mediaVolume;
   }

   @Override
   public PlayerStateCallback getPlayerStateCallback() {
      return playerStateCallback;
   }

   @Override
   public PositionCallback getPositionCallback() {
      return positionCallback;
   }

   public int getPreviousCount() {
      if (this.streamingType.isCounted()) {
         return this.previousCount;
      }
      else {
         return 0;
      }
   }

   @Override
   public SendingMode getSendingMode() {
      return sendingMode;
   }

   @Override
   public StreamingType getStreamingType() {
      return this.streamingType;
   }

   /**
    * null and STOP stop polling. Any other event, PAUSE included, starts polling unless the
    * activity is paused. startPolling ignores repeat calls, so calling this after every event does
    * not stack messages.
    */
   protected final void updatePolling(StreamingEvent event) {
      if (event == null || event == StreamingEvent.STOP) {
         stopPolling();
      }

      if (event != null && event != StreamingEvent.STOP && !this.activityPaused) {
         startPolling();
      }
   }

   @Override
   public void notifyEvent(StreamingEvent pEvent) {
      // In AUTOMATIC mode the poll tasks report play state, so from callers only STOP is accepted;
      // anything else is logged and dropped.
      if ((pEvent != StreamingEvent.STOP) && (levels.getSendingMode() == SendingModeValue.AUTOMATIC)) {
         Logger.info("Automatic mode: only STOP accepted");
      }
      else {      
         // valid is tested first, so an invalid tagger sends nothing and leaves polling unchanged.
         boolean sent = valid && sendEventAtPosition(pEvent, EventType.EVENT);
      
         if (sent)
         {
            // Uses lastStreamingEvent rather than pEvent, because sendEvent may have turned a
            // PAUSE into STOP, which must stop polling.
            updatePolling(lastStreamingEvent);
         }
      }
   }
   
   @Override
   public void notifyEvent(StreamingEvent pEvent, int position) {
      if ((pEvent != StreamingEvent.STOP) && (levels.getSendingMode() == SendingModeValue.AUTOMATIC)) {
         Logger.info("Automatic mode: only STOP accepted");
      }
      else {
         boolean sent = valid && sendEvent(pEvent, EventType.EVENT, position);
         if (sent)
         {
            updatePolling(lastStreamingEvent);
      }
   }
   }

   protected final boolean sendEventAtPosition(StreamingEvent pEvent, EventType pEventType) {

      // Without a position callback, every event is reported at position 0.
      int position = positionCallback == null ? 0 : positionCallback.getPosition();
      return sendEvent(pEvent, pEventType, position);
   }

   /**
    * Returns true once the event passes the session and sequence checks, even if COMPACT mode then
    * blocks it or it is held for throttling. A false result from a poll makes the message handler
    * stop polling.
    */
   protected final boolean sendEvent(final StreamingEvent pEvent, final EventType pEventType, int position) {
      Locale locale = Locale.getDefault();

      Logger.debug(String.format(locale, "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )",
            getId(), pEvent.name(), pEventType.name(), getSendingMode()));


      Session session = SessionManager.getSession(getId(), getSerial());
      // A missing session does not block sending; only an existing, unauthorized one does.
      if (session != null && !session.isAuthorized()) {
         Logger.debug("Cannot send request due to auth...");
         return false;
      }

      boolean isConnected = HttpClient.isConnected(RequestQueue.getContext());
      // Offline sends are forced into COMPACT, which drops POLLING and PLAY requests whatever mode
      // was configured.
      SendingMode currentSendingMode = isConnected ? this.sendingMode : SendingMode.COMPACT;

      StreamingEvent adjustedEvent = adjustEvent(pEvent, this.getStreamingType());
      boolean sendAllowed = isSendAllowed(adjustedEvent, pEventType, currentSendingMode);

      if (sendAllowed) {
         // Counters advance for every allowed event, including polls and events that are not
         // queued below.
         advanceCount(position);

         if (isAllowedInMode(adjustedEvent, pEventType, currentSendingMode)) {
            QueuedRequest task = new QueuedRequest(this, adjustedEvent, pEventType, isConnected, currentSendingMode);

            // Polls bypass throttling, so they never delay or replace a held event.
            if (pEventType == EventType.POLLING) {
               dispatch(task);
            }
            else if (adjustedEvent.isTerminal()) {
               // Terminal events go out at once and close any open window, dropping a held
               // request.
               dispatch(task);
               clearThrottle();
            }
            else if (!isThrottled()) {
               // The first non-terminal event in a quiet period is sent immediately and opens a
               // one-second window. For example, with PAUSE then PLAY 300 ms apart, PAUSE goes out
               // now and PLAY is held until the window ends.
               dispatch(task);
               scheduleThrottled(task);
            }
            else {
               Locale localei = Locale.getDefault();

               Logger.debug(String.format(localei, "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )",
                     getId(), pEvent.name(), pEventType.name(), getSendingMode()));

               // Replaces any request already held, so a burst keeps only its last event.
               throttledTask = task;
            }
         }

         // Polls never change lastStreamingEvent or reset counters, so they keep repeating the
         // last event.
         if (pEventType != EventType.POLLING) {

            if (adjustedEvent.resetsCounters()) {
               resetCounters();
            }

            lastStreamingEvent = adjustedEvent;
         }

         // Tests the event as passed in, not the adjusted one. So a live PAUSE turned into STOP
         // does not switch the timer to position polling.
         if ((pEvent == StreamingEvent.STOP) && (levels.getSendingMode() == SendingModeValue.AUTOMATIC)) {
            startTimer(StreamingType.REPLAY);
         }

         return true;
      }

      return false;
   }

   /**
    * For LIVE, every PAUSE becomes STOP; for LIVE_TIME_SHIFTING, only the first one does.
    */
   private StreamingEvent adjustEvent(StreamingEvent pEvent, StreamingType streamingType) {
      if (streamingType == StreamingType.LIVE_TIME_SHIFTING && pEvent == StreamingEvent.PAUSE && !timeShiftStopSent) {
         timeShiftStopSent = true;
         return StreamingEvent.STOP;
      }
      else if (streamingType == StreamingType.LIVE && pEvent == StreamingEvent.PAUSE) {
         return StreamingEvent.STOP;
      }
      else {
         return pEvent;
      }
   }

   private void advanceCount(int position) {
      this.previousCount = this.currentCount;
      this.currentCount = position;
   }

   private void schedulePoll(long currentPollTime, long pollTime) {
      Logger.debug(String.format(Locale.getDefault(), "SendPolling Total time %d in %d sec", currentPollTime / 1000, pollTime / 1000));
      // The accumulated poll time rides as the message object, and TaggerMessageHandler reads it
      // back to pick the next interval.
      Message message = Message.obtain(handler, 1, currentPollTime);
      handler.sendMessageDelayed(message, pollTime);
   }

   /**
    * Package-private so the message handler can dispatch a held request. Every enqueued request
    * gets its sequential index here.
    */
   void dispatch(QueuedRequest task) {
      task.setIndex(nextEventIndex());
      RequestQueue.enqueue(task);
   }

   void schedulePollOnly(long currentPollTime, long pollTime) {
      schedulePoll(currentPollTime, pollTime);
   }

   /**
    * REPLAY gets position polling and LIVE gets player-state polling; any other type leaves the
    * current timer untouched. An earlier Timer is cancelled first, so only one task runs, starting
    * at once and then every 1000 ms.
    */
   private void startTimer(StreamingType streamingTypeValue) {
      if (StreamingType.REPLAY.equals(streamingTypeValue)) {
         timerTask = new PositionPollTask(this);
      }
      else if (StreamingType.LIVE.equals(streamingTypeValue)) {
         timerTask = new PlayerStatePollTask(this);
      }
      else {
         return;
      }

      if (timer != null) {
         timer.cancel();
         timer.purge();
      }

      timer = new Timer();
      timer.scheduleAtFixedRate(timerTask, 0, 1000);
   }

   /**
    * COMPACT mode never queues PLAY but still records it as the last event, so a following PAUSE
    * or STOP stays allowed.
    */
   private boolean isAllowedInMode(StreamingEvent pEvent, EventType pEventType, SendingMode pSendingMode) {
      if ((pSendingMode == SendingMode.COMPACT) && (pEvent == StreamingEvent.PLAY)) {
         this.lastStreamingEvent = pEvent;
         Logger.debug(String.format(Locale.getDefault(), "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )",
               pEvent, pEventType, pSendingMode));
         return false;
      }
      return true;
   }

   private void scheduleThrottled(QueuedRequest task) {
      currentTask = task;
      throttledTask = null;

      // Removing earlier code-2 messages keeps a single window end pending.
      handler.removeMessages(2);
      handler.sendEmptyMessageDelayed(2, 1000);
   }

   /**
    * Polls pass unless the mode is COMPACT. The first event must be PLAY, and later ones must be
    * compatible with lastStreamingEvent according to StreamingEvent.
    */
   private boolean isSendAllowed(StreamingEvent pEvent, EventType pEventType, SendingMode pSendingMode) {
      if ((pEventType == EventType.POLLING) && (pSendingMode == SendingMode.COMPACT)) {
         Logger.debug("Do not process POLLING requests in COMPACT mode");
         return false;
      }

      boolean sendAllowed = false;

      if ((pEventType == EventType.POLLING)
            || ((lastStreamingEvent == null) && (pEvent == StreamingEvent.PLAY))
            || ((lastStreamingEvent != null) && lastStreamingEvent.isCompatibleWith(pEvent))) {
         sendAllowed = true;
      }

      if (!sendAllowed) {
         Locale locale = Locale.getDefault();
         Logger.debug(String.format(locale, "Cannot send Event( %s ) after Event( %s )", pEvent, lastStreamingEvent));
      }

      return sendAllowed;
   }

   @Override
   public void onActivityPause() {
      this.activityPaused = true;
      stopPolling();

      Logger.info("Unregister Receiver");
      try {

         Context context = RequestQueue.getContext();
         if (context != null) {
            context.unregisterReceiver(connectivityReceiver);
         }
      }
      catch (IllegalArgumentException ile) {
         // Do nothing

      }
   }

   @Override
   public void onActivityResume() {
      this.activityPaused = false;
      Logger.info("Register Receiver");
      // activityPaused is cleared first so that updatePolling can restart polling for the last
      // event.
      updatePolling(lastStreamingEvent);

      try {

         Context context = RequestQueue.getContext();
         if (context != null) {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
         }
      }
      catch (IllegalArgumentException ile) {
         // Do nothing

      }
   }

   private void startPolling() {
      if (!pollingActive) {
         pollingActive = true;
         Logger.debug("StartPolling");

         // The first tick follows after one second. The first poll follows 10 s later, and only
         // when the configured mode is not COMPACT.
         scheduleTick();

         if (getSendingMode() != SendingMode.COMPACT) {
            schedulePoll(10000, 10000);
         }
      }
   }

   final void stopPolling() {
      if (pollingActive) {
         Logger.debug("StopPolling");
         // Tick and poll messages are removed, but a pending throttle-window message stays.
         handler.removeMessages(1);
         handler.removeMessages(0);
         pollingActive = false;
      }
   }

   final void scheduleTick() {
      Message message = Message.obtain(handler, 0);
      handler.sendMessageDelayed(message, 1000);
   }

   private boolean isThrottled() {
      return currentTask != null;
   }

   /**
    * Closing the window drops any held request and cancels its pending message.
    */
   final void clearThrottle() {
      throttledTask = null;
      currentTask = null;

      handler.removeMessages(2);
   }

   @Override
   public void stop() {
      notifyEvent(StreamingEvent.STOP);
   }

   private void resetCounters() {
      this.tickCounter = 1;
      this.currentCount = 0;
      this.previousCount = 0;
   }

   @Override
   public void setMediaGenre(String mediaGenre) {
      levels.setMediaGenre(mediaGenre);
   }

   @Override
   public void setMediaLength(int mediaLength) {
      this.mediaLength = mediaLength;
   }

   @Override
   public void setMediaProvider(String mediaProvider) {
      levels.setMediaProvider(mediaProvider);
   }

   @Override
   public void setMediaVolume(int mediaVolume) {
      this.mediaVolume = mediaVolume;
   }

   @Override
   public void setPlayerStateCallback(PlayerStateCallback playerStateCallback) {
      this.playerStateCallback = playerStateCallback;
   }

   @Override
   public void setPositionCallback(PositionCallback positionCallback) {
      this.positionCallback = positionCallback;
   }

   @Override
   public void setSendingMode(SendingMode sendingMode) {
      this.sendingMode = sendingMode;
   }

   public StreamingTaggerImpl(String serial, String mediaName, int mediaVolume, String mediaUrl, int mediaLength,
         StreamingType streamingType, PositionCallback positionCallback, PlayerStateCallback playerStateCallback,
         TaggerParams params) {
      // The connectivity receiver is registered before the media name is checked, so even an
      // invalid tagger listens for connectivity.
      super(serial);

      Context context = RequestQueue.getContext();
      if (context != null) {
         context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      }

      if ((mediaName == null) || (mediaName.isEmpty())) {
         String message = "ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor";
         Logger.error(message);
         Logger.info(message);
         valid = false;
      }
      this.mediaName = mediaName;

      this.mediaVolume = mediaVolume;
      this.mediaUrl = mediaUrl;
      this.mediaLength = mediaLength;
      this.streamingType = streamingType;
      setPositionCallback(positionCallback);
      setPlayerStateCallback(playerStateCallback);

      // Defaults so the level, genre and provider accessors always have an object to delegate to.
      this.levels = params != null ? params : new TaggerParams();
      // Handler(Callback) binds to the calling thread's Looper, so the tagger must be built on a
      // thread that has one.
      this.handler = new Handler(handlerCallback);

      if (levels.getSendingMode() == SendingModeValue.AUTOMATIC) {
         startTimer(this.streamingType);
      }
   }
}
