package org.fenrevan.tetgram;

public final class R {
    private R() {
    }

    public static final class color {
        public static int amber_bg = 2131034139;
        public static int amber_bg_panel = 2131034140;
        public static int amber_bright = 2131034141;
        public static int amber_dim = 2131034142;
        public static int amber_fg = 2131034143;
        public static int amber_ghost = 2131034144;
        public static int amber_grid = 2131034145;
        public static int amber_hazard = 2131034146;
        public static int amber_warn = 2131034147;
        public static int black = 2131034154;
        public static int sulfur_bg = 2131034885;
        public static int sulfur_bg_panel = 2131034886;
        public static int sulfur_bright = 2131034887;
        public static int sulfur_dim = 2131034888;
        public static int sulfur_fg = 2131034889;
        public static int sulfur_ghost = 2131034890;
        public static int sulfur_grid = 2131034891;
        public static int sulfur_hazard = 2131034892;
        public static int sulfur_warn = 2131034893;
        public static int transparent = 2131034902;

        private color() {
        }
    }

    public static final class drawable {
        public static int console_edit_bg = 2131165313;
        public static int console_panel_bg = 2131165314;
        public static int dystopia_button = 2131165320;
        public static int dystopia_edit_bg = 2131165321;
        public static int dystopia_header_bar = 2131165322;
        public static int dystopia_hud_cell = 2131165323;
        public static int dystopia_panel = 2131165324;
        public static int dystopia_scan_overlay = 2131165325;
        public static int ic_launcher_background = 2131165337;
        public static int ic_launcher_foreground = 2131165338;

        private drawable() {
        }
    }

    public static final class id {
        public static int aboutBody = 2131230734;
        public static int aboutPanel = 2131230735;
        public static int aboutTitle = 2131230736;
        public static int asciiArt = 2131230806;
        public static int btnBack = 2131230823;
        public static int btnBindDrop = 2131230824;
        public static int btnBindMoveLeft = 2131230825;
        public static int btnBindMoveRight = 2131230826;
        public static int btnBindRotate = 2131230827;
        public static int btnClear = 2131230828;
        public static int btnDrop = 2131230829;
        public static int btnHighScores = 2131230830;
        public static int btnMoveLeft = 2131230831;
        public static int btnMoveRight = 2131230832;
        public static int btnMusicMode = 2131230833;
        public static int btnMusicMute = 2131230834;
        public static int btnMusicNext = 2131230835;
        public static int btnMusicPick = 2131230836;
        public static int btnMusicPrev = 2131230837;
        public static int btnNewGame = 2131230838;
        public static int btnPause = 2131230839;
        public static int btnPickPlayer = 2131230840;
        public static int btnRotate = 2131230841;
        public static int btnSave = 2131230842;
        public static int btnSettings = 2131230843;
        public static int chartTitle = 2131230857;
        public static int chkColorBlind = 2131230860;
        public static int chkRandomGravity = 2131230861;
        public static int chkScanlines = 2131230862;
        public static int classBanner = 2131230865;
        public static int colorBlindHint = 2131230872;
        public static int controlDeck = 2131230881;
        public static int controlsBody = 2131230882;
        public static int controlsTitle = 2131230883;
        public static int creditAuthor = 2131230888;
        public static int creditMusic = 2131230889;
        public static int creditMusicUrl = 2131230890;
        public static int creditStore = 2131230891;
        public static int dateText = 2131230896;
        public static int dialogPrompt = 2131230909;
        public static int dialogRoot = 2131230910;
        public static int dialogScore = 2131230911;
        public static int dialogTitle = 2131230912;
        public static int divider = 2131230921;
        public static int emptyText = 2131230940;
        public static int factionLabel = 2131230948;
        public static int factionValue = 2131230949;
        public static int gameBanner = 2131230967;
        public static int gameView = 2131230968;
        public static int gravityLabel = 2131230974;
        public static int gravityValue = 2131230975;
        public static int gridHint = 2131230976;
        public static int gridLabel = 2131230977;
        public static int gridSeek = 2131230978;
        public static int gridValue = 2131230979;
        public static int hdrName = 2131230983;
        public static int hdrRank = 2131230984;
        public static int hdrScore = 2131230985;
        public static int hintText = 2131230989;
        public static int keyDropLabel = 2131231012;
        public static int keyMoveLeftLabel = 2131231013;
        public static int keyMoveRightLabel = 2131231014;
        public static int keyRotateLabel = 2131231015;
        public static int levelLabel = 2131231021;
        public static int levelValue = 2131231022;
        public static int linesLabel = 2131231026;
        public static int linesValue = 2131231027;
        public static int musicBar = 2131231092;
        public static int musicCredit = 2131231093;
        public static int musicTitle = 2131231094;
        public static int nameInput = 2131231095;
        public static int nameText = 2131231096;
        public static int rankText = 2131231157;
        public static int rootFrame = 2131231167;
        public static int rootLayout = 2131231168;
        public static int rootScroll = 2131231169;
        public static int scoreChart = 2131231177;
        public static int scoreLabel = 2131231178;
        public static int scoreText = 2131231179;
        public static int scoreValue = 2131231180;
        public static int scoresList = 2131231181;
        public static int sysStatus = 2131231243;
        public static int taglineText = 2131231258;
        public static int themeAmber = 2131231275;
        public static int themeGroup = 2131231276;
        public static int themeLabel = 2131231277;
        public static int themeSulfur = 2131231278;
        public static int titleText = 2131231282;
        public static int versionText = 2131231301;
        public static int volumeHint = 2131231311;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_game = 2131427356;
        public static int activity_high_scores = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_settings = 2131427359;
        public static int dialog_name_entry = 2131427376;
        public static int item_high_score = 2131427381;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int track_alethophilia = 2131689472;
        public static int track_algae_olympics = 2131689473;
        public static int track_asset_protocol = 2131689474;
        public static int track_break_the_script = 2131689475;
        public static int track_dudes_are_dudes = 2131689476;
        public static int track_fear_porn = 2131689477;
        public static int track_fear_serum_fuel = 2131689478;
        public static int track_headless_servers = 2131689479;
        public static int track_hello_flabby_froth = 2131689480;
        public static int track_is_this_real = 2131689481;
        public static int track_low_battery_blues = 2131689482;
        public static int track_lumps_and_lies = 2131689483;
        public static int track_mrna_roulette = 2131689484;
        public static int track_perfection = 2131689485;
        public static int track_pervs_under_power = 2131689486;
        public static int track_psy_ops_pop = 2131689487;
        public static int track_shadows_in_the_code = 2131689488;
        public static int track_somehow_we_forgot = 2131689489;
        public static int track_sorry_bro = 2131689490;
        public static int track_the_design = 2131689491;
        public static int track_the_real_aliens = 2131689492;
        public static int track_toaster_snitched = 2131689493;
        public static int track_ufo_awe = 2131689494;
        public static int track_under_vote = 2131689495;

        private raw() {
        }
    }

    public static final class string {
        public static int about_body = 2131755035;
        public static int about_title = 2131755036;
        public static int app_name = 2131755038;
        public static int ascii_banner = 2131755040;
        public static int back = 2131755041;
        public static int class_banner = 2131755058;
        public static int clear_scores = 2131755059;
        public static int color_blind = 2131755061;
        public static int color_blind_hint = 2131755062;
        public static int controls_body = 2131755063;
        public static int controls_title = 2131755064;
        public static int credit_author = 2131755066;
        public static int credit_music = 2131755067;
        public static int credit_music_url = 2131755068;
        public static int credit_store = 2131755069;
        public static int default_name = 2131755070;
        public static int drop = 2131755071;
        public static int enter_name = 2131755072;
        public static int faction = 2131755079;
        public static int game_over = 2131755080;
        public static int gravity = 2131755081;
        public static int grid_size = 2131755082;
        public static int grid_size_hint = 2131755083;
        public static int high_scores = 2131755085;
        public static int key_drop = 2131755088;
        public static int key_move_left = 2131755089;
        public static int key_move_right = 2131755090;
        public static int key_rotate = 2131755091;
        public static int level = 2131755092;
        public static int lines = 2131755093;
        public static int move_left = 2131755132;
        public static int move_right = 2131755133;
        public static int music = 2131755196;
        public static int music_mode = 2131755197;
        public static int music_mode_hint = 2131755198;
        public static int music_mode_loop = 2131755199;
        public static int music_mode_sequential = 2131755200;
        public static int music_mode_shuffle = 2131755201;
        public static int music_mute = 2131755202;
        public static int music_next = 2131755203;
        public static int music_pick = 2131755204;
        public static int music_prev = 2131755205;
        public static int music_unmute = 2131755206;
        public static int name = 2131755207;
        public static int new_game = 2131755208;
        public static int next = 2131755209;
        public static int no_operatives = 2131755210;
        public static int no_scores = 2131755211;
        public static int none = 2131755212;
        public static int pause = 2131755219;
        public static int paused = 2131755220;
        public static int pick_operative = 2131755221;
        public static int press_key = 2131755223;
        public static int quit = 2131755224;
        public static int random_gravity = 2131755225;
        public static int rank = 2131755226;
        public static int resume = 2131755227;
        public static int rotate = 2131755228;
        public static int save = 2131755229;
        public static int scanlines = 2131755230;
        public static int score = 2131755231;
        public static int score_chart_title = 2131755232;
        public static int settings = 2131755237;
        public static int submit = 2131755241;
        public static int sys_status = 2131755243;
        public static int tagline = 2131755244;
        public static int theme = 2131755245;
        public static int theme_amber = 2131755246;
        public static int theme_sulfur = 2131755247;
        public static int top_ten = 2131755248;
        public static int version_label = 2131755251;
        public static int volume_hint = 2131755252;

        private string() {
        }
    }

    public static final class style {
        public static int TameGram_Button = 2131820979;
        public static int TameGram_EditText = 2131820980;
        public static int TameGram_Text = 2131820981;
        public static int TameGram_Text_Dim = 2131820982;
        public static int TameGram_Text_Title = 2131820983;
        public static int Theme_TameGram = 2131821206;

        private style() {
        }
    }
}
