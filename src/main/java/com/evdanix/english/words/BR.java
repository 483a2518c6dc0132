package com.evdanix.english.words;

/**
 * Binding variable ids of the words layouts (data-binding generator output).
 */
public class BR {
  public static final int _all = 0;
  public static final int actionHandler = 1;
  public static final int actions = 2;
  public static final int adapter = 3;
  public static final int autonomousAdapter = 4;
  public static final int boundLifecycleOwner = 5;
  /** The submit-error sheet sets its handler under this name; its binding takes it as proxy: one id. */
  public static final int buttonHandler = BR.proxy;
  public static final int cardListener = 7;
  public static final int click = 8;
  /** The switch-book remind dialog sets its ClickHandler under this name; its binding takes it as handler: one id. */
  public static final int clickHandler = BR.handler;
  public static final int clickProxy = 10;
  /** The wrong-question notice sets its DismissAction under this name; its binding takes it as proxy: one id. */
  public static final int dismissAction = BR.proxy;
  public static final int handler = 12;
  public static final int isAnswered = 13;
  public static final int isCorrect = 14;
  public static final int isSubmitted = 15;
  public static final int item = 16;
  public static final int itemCount = 17;
  public static final int lifecycle = 18;
  public static final int lifecycleOwner = 19;
  public static final int listener = 20;
  public static final int message = 21;
  public static final int option = 22;
  public static final int owner = 23;
  public static final int pageListener = 24;
  public static final int planAdapter = 25;
  public static final int position = 26;
  public static final int proxy = 27;
  public static final int questionOption = 28;
  public static final int questionState = 29;
  public static final int showArrow = 30;
  public static final int spViewModel = 31;
  public static final int stageNum = 32;
  public static final int stageTotal = 33;
  public static final int studyListener = 34;
  public static final int studyModeAdapter = 35;
  /** The teacher message binding takes as teacherMessage what TeacherMessage sets as message: one variable. */
  public static final int teacherMessage = message;
  public static final int viewModel = 37;
  public static final int vm = 38;
  public static final int wordsPerDayAdapter = 39;
}
