/*
 * Builds an in-memory catalogue of device configuration entries, each a SchemaHolder with numbers,
 * a UUID, a title, help text and usually a set of coded options. It then files them into category
 * lists, a code index and a tree of titled groups. The constructor does all the work in a fixed
 * order: it creates entries inline and through the add methods, indexes them with
 * indexExtendedSettings, builds groups with buildGroupTree and finally clears context. Feature
 * flags, product checks, the package name and cellular availability decide which entries and
 * options exist. Afterwards findSetting, findSettingByUuid and findSettingByKey search what
 * construction produced.
 */
package tracking;

import android.content.Context;

import app.App;

import com.melretia.sensa.tma.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import settings.ApnField;
import settings.FeatureFlags;
import text.Strings;
import ui.SettingGroup;
import util.FlowUtils;
import widgets.ChoiceBuilder;

/**
 * Holders are referred to in these comments by the first number passed to their constructor, e.g.
 * holder 43. Every list is filled inside the constructor. The add methods read context, which the
 * constructor sets to null at its end, so they belong to construction only.
 */
public final class TrackingSettings {

    /**
     * The steps run in a required order. Category lists and context are assigned before any entry
     * is created. addContextSettings runs first, so its entries lead allSettings. The inline
     * blocks and the remaining add methods follow. indexExtendedSettings runs only once every
     * entry exists, and buildGroupTree comes last. unitDescription is kept as rootSubtitle.
     */
    public TrackingSettings(String unitDescription, String rootTitle, App app) {
        new ArrayList<>();
        this.app = app;
        this.rootTitle = rootTitle;
        rootSubtitle = unitDescription;

        // Stays empty until indexExtendedSettings fills it near the end of the constructor, so no
        // lookup through findSetting can succeed before then.
        settingsByCode = new HashMap<>();

        // Each category list collects the entries shown by one SettingGroup in buildGroupTree.
        // Every holder created below goes into allSettings and into at most one category list.
        // Some holders, such as the context and cellular status entries, go into allSettings alone
        // and appear in no group.
        trackingSettings = FlowUtils.newList();
        cellularTracking = FlowUtils.newList();
        satelliteTracking = FlowUtils.newList();
        activitySenseTracking = FlowUtils.newList();
        distressTracking = FlowUtils.newList();
        advancedTracking = FlowUtils.newList();

        generalSettings = FlowUtils.newList();
        gpsSettings = FlowUtils.newList();
        advancedSettings = FlowUtils.newList();

        mailboxSettings = FlowUtils.newList();
        loggingSettings = FlowUtils.newList();
        externalDataSettings = FlowUtils.newList();
        temperatureAlerts = FlowUtils.newList();
        powerLossAlerts = FlowUtils.newList();
        geofenceAlerts = FlowUtils.newList();
        collisionAlerts = FlowUtils.newList();
        airborneAlerts = FlowUtils.newList();

        // Must be assigned before the first context.getText or ChoiceBuilder.choice call below,
        // which both take it for localized labels; the constructor clears it again as its last
        // step.
        context = App.getAppContext();
        // id is the running option code reused by most option lists in the constructor. Each list
        // restarts it with id = 0, id = 1 or id = -1, so a value left by the previous list never
        // leaks into the next. lastThreshold carries the label of the final threshold option,
        // which differs by branch and is appended after the if/else.
        int id = -1;
        String lastThreshold;
        SchemaHolder schemaHolder;

        // Runs before everything else so its entries sit at the start of allSettings, where the
        // first-match loops in findSettingByKey and findSettingByUuid reach them before any later
        // entry.
        addContextSettings();

        // With feature 8, holder 43 is a mode selector followed by a bump threshold (holder 44).
        // Without it, holder 43 is an off/on switch followed by low and high acceleration
        // thresholds (holders 45 and 46). Both branches give holder 43 the same UUID. Each branch
        // leaves its last holder unfiled in schemaHolder, and the shared lines after the if/else
        // append one more option to it and file it.
        if (FeatureFlags.hasFeature(this, 8)) {
            schemaHolder = new SchemaHolder(43,
                    UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),
                    "Activity Sense Mode", "Select the method that RockAIR will use " +
                    "to detect activity");
            // Codes 0 and 1 come from one choice call. The call receives the holder and code 0
            // with the first label, while addOption gets code 1 with its result. Codes 2 to 4 are
            // plain labels. Code 5 exists only with feature 46, so a unit without that flag offers
            // codes 0 to 4.
            schemaHolder.addOption(1,
                    ChoiceBuilder.choice(context, R.string.off, schemaHolder, 0, R.string.power));
            schemaHolder.addOption(2, context.getText(R.string.bump));
            schemaHolder.addOption(3, "SOG");
            schemaHolder.addOption(4,
                    "Bump + SOG");
            if (FeatureFlags.hasFeature(this, 46)) {
                schemaHolder.addOption(5,
                        "Away From Home");
            }

            getAllSettings().add(schemaHolder);
            activitySenseTracking.add(schemaHolder);

            // Holder 44 maps code n to label 18 + n: code 0 is "18" and code 35 is "53". The
            // shared line after the if/else appends code 36 as "54". The holder is filed by those
            // shared lines, not inside this branch.
            schemaHolder = new SchemaHolder(44,
                    UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),
                    "Bump Threshold", "Select a sensitivity value for Activity Sense " +
                    "Bump Mode");
            // Java evaluates arguments left to right, so id = 0 takes effect before the label is
            // read. Each later ++id raises the code by exactly one, which keeps the codes
            // consecutive with no gaps.
            schemaHolder.addOption(id = 0, "18");
            schemaHolder.addOption(++id, "19");
            schemaHolder.addOption(++id, "20");
            schemaHolder.addOption(++id, "21");
            schemaHolder.addOption(++id, "22");
            schemaHolder.addOption(++id, "23");
            schemaHolder.addOption(++id, "24");
            schemaHolder.addOption(++id, "25");
            schemaHolder.addOption(++id, "26");
            schemaHolder.addOption(++id, "27");
            schemaHolder.addOption(++id, "28");
            schemaHolder.addOption(++id, "29");
            schemaHolder.addOption(++id, "30");
            schemaHolder.addOption(++id, "31");
            schemaHolder.addOption(++id, "32");
            schemaHolder.addOption(++id, "33");
            schemaHolder.addOption(++id, "34");
            schemaHolder.addOption(++id, "35");
            schemaHolder.addOption(++id, "36");
            schemaHolder.addOption(++id, "37");
            schemaHolder.addOption(++id, "38");
            schemaHolder.addOption(++id, "39");
            schemaHolder.addOption(++id, "40");
            schemaHolder.addOption(++id, "41");
            schemaHolder.addOption(++id, "42");
            schemaHolder.addOption(++id, "43");
            schemaHolder.addOption(++id, "44");
            schemaHolder.addOption(++id, "45");
            schemaHolder.addOption(++id, "46");
            schemaHolder.addOption(++id, "47");
            schemaHolder.addOption(++id, "48");
            schemaHolder.addOption(++id, "49");
            schemaHolder.addOption(++id, "50");
            schemaHolder.addOption(++id, "51");
            schemaHolder.addOption(++id, "52");
            schemaHolder.addOption(++id, "53");
            // Combined with the shared ++id after the if/else, "54" becomes the 37th option, with
            // code 36.
            lastThreshold = "54";
        } else {
            // Without feature 8, holder 43 keeps its UUID from the other branch but becomes a
            // simple off/on switch, with help text describing a switch to burst mode.
            schemaHolder = new SchemaHolder(43,
                    UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),
                    "Enabled", "ActivitySense causes the routing transmission rate " +
                    "to switch to burst mode if activity is detected");

            // As in the other branch, code 0 is passed with the off label inside the choice call
            // and code 1 goes to addOption.
            schemaHolder.addOption(1,
                    ChoiceBuilder.choice(context, R.string.off, schemaHolder, 0, R.string.on));

            getAllSettings().add(schemaHolder);
            activitySenseTracking.add(schemaHolder);

            // Holder 45's labels equal their codes, 0 to 32. It is filed immediately here, so,
            // unlike holder 46, it gets no option from the shared lines after the if/else.
            schemaHolder = new SchemaHolder(45,
                    UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),
                    "Acceleration Threshold (Low)", "The lower acceleration " +
                    "threshold that causes a switch to burst mode.");
            schemaHolder.addOption(id = 0, "0");
            schemaHolder.addOption(++id, "1");
            schemaHolder.addOption(++id, "2");
            schemaHolder.addOption(++id, "3");
            schemaHolder.addOption(++id, "4");
            schemaHolder.addOption(++id, "5");
            schemaHolder.addOption(++id, "6");
            schemaHolder.addOption(++id, "7");
            schemaHolder.addOption(++id, "8");
            schemaHolder.addOption(++id, "9");
            schemaHolder.addOption(++id, "10");
            schemaHolder.addOption(++id, "11");
            schemaHolder.addOption(++id, "12");
            schemaHolder.addOption(++id, "13");
            schemaHolder.addOption(++id, "14");
            schemaHolder.addOption(++id, "15");
            schemaHolder.addOption(++id, "16");
            schemaHolder.addOption(++id, "17");
            schemaHolder.addOption(++id, "18");
            schemaHolder.addOption(++id, "19");
            schemaHolder.addOption(++id, "20");
            schemaHolder.addOption(++id, "21");
            schemaHolder.addOption(++id, "22");
            schemaHolder.addOption(++id, "23");
            schemaHolder.addOption(++id, "24");
            schemaHolder.addOption(++id, "25");
            schemaHolder.addOption(++id, "26");
            schemaHolder.addOption(++id, "27");
            schemaHolder.addOption(++id, "28");
            schemaHolder.addOption(++id, "29");
            schemaHolder.addOption(++id, "30");
            schemaHolder.addOption(++id, "31");
            schemaHolder.addOption(++id, "32");

            getAllSettings().add(schemaHolder);
            activitySenseTracking.add(schemaHolder);

            // Holder 46 gets codes 0 to 31 here, with labels equal to their codes. The shared line
            // after the if/else appends code 32 as "32", so both acceleration thresholds end with
            // the same range of 0 to 32.
            schemaHolder = new SchemaHolder(46,
                    UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),
                    "Acceleration Threshold (High)", "The upper acceleration " +
                    "threshold that causes a switch to burst mode.");
            schemaHolder.addOption(id = 0, "0");
            schemaHolder.addOption(++id, "1");
            schemaHolder.addOption(++id, "2");
            schemaHolder.addOption(++id, "3");
            schemaHolder.addOption(++id, "4");
            schemaHolder.addOption(++id, "5");
            schemaHolder.addOption(++id, "6");
            schemaHolder.addOption(++id, "7");
            schemaHolder.addOption(++id, "8");
            schemaHolder.addOption(++id, "9");
            schemaHolder.addOption(++id, "10");
            schemaHolder.addOption(++id, "11");
            schemaHolder.addOption(++id, "12");
            schemaHolder.addOption(++id, "13");
            schemaHolder.addOption(++id, "14");
            schemaHolder.addOption(++id, "15");
            schemaHolder.addOption(++id, "16");
            schemaHolder.addOption(++id, "17");
            schemaHolder.addOption(++id, "18");
            schemaHolder.addOption(++id, "19");
            schemaHolder.addOption(++id, "20");
            schemaHolder.addOption(++id, "21");
            schemaHolder.addOption(++id, "22");
            schemaHolder.addOption(++id, "23");
            schemaHolder.addOption(++id, "24");
            schemaHolder.addOption(++id, "25");
            schemaHolder.addOption(++id, "26");
            schemaHolder.addOption(++id, "27");
            schemaHolder.addOption(++id, "28");
            schemaHolder.addOption(++id, "29");
            schemaHolder.addOption(++id, "30");
            schemaHolder.addOption(++id, "31");
            // id stops at 31 here, so the shared ++id turns lastThreshold into code 32 on holder
            // 46.
            lastThreshold = "32";
        }
        // Final threshold option shared by both branches
        schemaHolder.addOption(++id, lastThreshold);
        // Files whichever holder the branch left in schemaHolder: holder 44 with feature 8, holder
        // 46 without. Without these two calls that holder would be missing from allSettings and
        // from the ActivitySense group.
        getAllSettings().add(schemaHolder);
        activitySenseTracking.add(schemaHolder);

        //
        // Normal tracking
        //

        schemaHolder = new SchemaHolder(50,
                UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919"),
                "Enabled", "Routine tracking transmissions can be enabled or disabled");

        // Holder 50 is the routine tracking switch. It is filed in trackingSettings, the list the
        // top Tracking group holds directly rather than through a child group.
        schemaHolder.addOption(1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, 0, R.string.on));
        getAllSettings().add(schemaHolder);
        trackingSettings.add(schemaHolder);

        // Holder 49's codes are fixed per rate rather than counted. Flag-gated options (0, 15 to
        // 18, 19, 20 to 22, 23 and 24) are slotted among the unconditional ones without
        // renumbering them. So 5 min keeps code 1, 10 min code 2 and burst code 14 whatever flags
        // are set. The codes fill 0 to 24 only when every flag is present.
        schemaHolder = new SchemaHolder(49,
                UUID.fromString("42d1b719-d17e-41e4-9023-ef6e502f8be7"),
                "Transmit Rate", "The rate at which routine positions are transmitted, " +
                "whilst in satellite context");

        // Feature 45 adds the continuous option as code 0; without it, the lowest code in the list
        // is 1.
        if (FeatureFlags.hasFeature(this, 45)) {
            schemaHolder.addOption(0, context.getText(R.string.continuous));
        }
        // Feature 31 adds the sub-minute pair, codes 23 and 24, which sit numerically above every
        // unconditional code.
        if (FeatureFlags.hasFeature(this, 31)) {
            schemaHolder.addOption(24,
                    ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, 23, R.string._30_sec));
        }
        // Feature 26 adds the one-to-four-minute pairs, codes 15 to 18. The same flag adds code 19
        // near the end of the list.
        if (FeatureFlags.hasFeature(this, 26)) {
            schemaHolder.addOption(16, ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, 15, R.string._2_min));
            schemaHolder.addOption(18, ChoiceBuilder.choice(context, R.string._3_min, schemaHolder, 17, R.string._4_min));
        }
        // Unconditional. Code 1 stays the 5 min option whether or not the gated codes around it
        // exist.
        schemaHolder.addOption(1,
                context.getText(R.string._5_min));
        // Feature 28 adds codes 20 and 21 here and code 22 after the 10 min option. All three
        // depend on the same flag.
        if (FeatureFlags.hasFeature(this, 28)) {
            schemaHolder.addOption(21,
                    ChoiceBuilder.choice(context, R.string._6_min, schemaHolder, 20, R.string._8_min));
        }

        schemaHolder.addOption(2, context.getText(R.string._10_min));

        if (FeatureFlags.hasFeature(this, 28)) {
            schemaHolder.addOption(22, context.getText(R.string._12_min));
        }

        // From here every pair has its inner code one below the outer: (3, 4), (5, 6), (7, 8), (9,
        // 10) and (11, 12). Code 13 follows alone.
        schemaHolder.addOption(4,
                ChoiceBuilder.choice(context, R.string._15_min, schemaHolder, 3, R.string._20_min));
        schemaHolder.addOption(6,
                ChoiceBuilder.choice(context, R.string._30_min, schemaHolder, 5, R.string._1_hour));
        schemaHolder.addOption(8,
                ChoiceBuilder.choice(context, R.string._3_hours, schemaHolder, 7, R.string._2_hours));
        schemaHolder.addOption(10,
                ChoiceBuilder.choice(context, R.string._180_min, schemaHolder,
                        9, R.string._4_hours));
        schemaHolder.addOption(12,
                ChoiceBuilder.choice(context, R.string._6_hours, schemaHolder,
                        11, R.string._8_hours));
        schemaHolder.addOption(13, context.getText(R.string._12_hours));

        if (FeatureFlags.hasFeature(this, 26)) {
            schemaHolder.addOption(19, context.getText(R.string._24_hours));
        }
        // Burst
        schemaHolder.addOption(14, context.getText(R.string.burst));
        getAllSettings().add(schemaHolder);
        satelliteTracking.add(schemaHolder);

        // Holder 47's pairs advance by two. id = 1 pairs codes 0 and 1, then id += 2 gives 3 (pair
        // 2 and 3), then 5, 7 and 9, so the five pairs use codes 0 to 9. Feature 26 then adds code
        // 10 for 20 min via ++id; without that flag the list ends at code 9.
        schemaHolder = new SchemaHolder(47,
                UUID.fromString("0220ca25-888e-42dc-9d31-59c1d648c95c"),
                "Burst Position Fix Rate", "Burst mode allows multiple positions " +
                "within the same transmission. Select how often a position should be " +
                "acquired. For example, selecting 5-minute position fixes with a 20-minute " +
                "transmission rate will cause each transmission to contain 4 position fixes.");

        // The first argument id = 1 is evaluated before id - 1, so the inner code is 0. In the
        // later calls id += 2 is likewise evaluated first, so id - 1 always sees the new value.
        // Reordering these arguments would shift every inner code.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._5_sec, schemaHolder, id - 1,
                        R.string._10_sec));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, id - 1,
                        R.string._20_sec));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._30_sec, schemaHolder, id - 1,
                        R.string._1_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._2_min, schemaHolder, id - 1,
                        R.string._5_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1,
                        R.string._15_min));
        // In the distress and cellular copies of this list, the 20 min option is added
        // unconditionally with id += 1 instead.
        if (FeatureFlags.hasFeature(this, 26)) {
            schemaHolder.addOption(++id, context.getText(R.string._20_min));
        }
        getAllSettings().add(schemaHolder);

        satelliteTracking.add(schemaHolder);

        schemaHolder = new SchemaHolder(48,
                UUID.fromString("d4a405a8-8af4-44c1-997d-f04ab29b4faf"),
                "Burst Transmit Rate", "Burst mode allows multiple positions within " +
                "the same transmission. Select the rate of transmission");

        // Reset to -1 so the first ++id yields 0. The seven options take codes 0 to 6, from 1 min
        // to 60 min.
        id = -1;
        schemaHolder.addOption(++id, "1 min");
        schemaHolder.addOption(++id, "2 min");
        schemaHolder.addOption(++id, "5 min");
        schemaHolder.addOption(++id, "10 min");
        schemaHolder.addOption(++id, "15 min");
        schemaHolder.addOption(++id, "30 min");
        schemaHolder.addOption(++id, "60 min");

        getAllSettings().add(schemaHolder);

        satelliteTracking.add(schemaHolder);

        //
        // Alert settings
        //

        // Collision

        schemaHolder = new SchemaHolder(4,
                UUID.fromString("7be1ee43-9987-4dde-8963-e98d876febb8"),
                "Enabled", "Alerts generated due to collision");

        // id = 1 restarts the counter, which the burst transmit list left at 6, so this off/on
        // pair again uses codes 0 and 1.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));
        getAllSettings().add(schemaHolder);
        collisionAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(3,
                UUID.fromString("c0afcd64-feae-4176-9b76-5e5d74b925be"),
                "Collision Duration", "A collision alert will be generated if a " +
                "collision event exceeds the configured acceleration for this duration");

        // Collision duration: pairs at id 1 and 3 give codes 0 to 3, then id += 1 gives 4 for 20
        // ms, five codes in all.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1_ms, schemaHolder, id - 1, R.string._2_ms));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._5_ms, schemaHolder, id - 1,
                        R.string._10_ms));
        // Only one is added here because a single option follows the last pair. Adding two would
        // skip code 4 and leave a gap.
        schemaHolder.addOption(id += 1, context.getText(R.string._20_ms));

        getAllSettings().add(schemaHolder);
        collisionAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(5,
                UUID.fromString("61a0023b-ae58-423c-9d23-baf193cd3a7a"),
                "Collision Threshold", "A collision alert will be generated if a " +
                "collision event exceeds this acceleration for the configured collision " +
                "duration. Measured in 1/16s of 1G");

        // Three pairs at id 1, 3 and 5 give the collision threshold codes 0 to 5, covering 1 g to
        // 16 g.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1g, schemaHolder, id - 1, R.string._2g));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._4g, schemaHolder, id - 1,
                        R.string._8g));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._12g, schemaHolder, id - 1,
                        R.string._16g));

        getAllSettings().add(schemaHolder);
        collisionAlerts.add(schemaHolder);

        // Geofencing

        schemaHolder = new SchemaHolder(11,
                UUID.fromString("73f2a956-e57c-4353-b3ae-41cb65f8bdbe"),
                "Enabled", "Alerts generated due to travel exceeding a specified " +
                "distance of a fixed centre point.");

        // Off and simple take codes 0 and 1. Feature 23 adds polyfence as a literal code 2 rather
        // than one derived from id.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1,R.string.simple));
        if (FeatureFlags.hasFeature(this, 23)) {
            schemaHolder.addOption(2,
                    context.getText(R.string.polyfence));
        }
        getAllSettings().add(schemaHolder);
        this.geofenceAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(8,
                UUID.fromString("8df1fbd9-0fd6-4835-a7e9-5efc4f1db1ff"),
                "Distance", "A geofence alert will be generated if " +
                "travel exceeds this distance from the centre point");

        // Three pairs at id 1, 3 and 5 give codes 0 to 5, then id += 1 gives 6 for 3 km, seven
        // options in all. The geofence and temperature check rates below use the same 0 to 6
        // layout.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._25_m, schemaHolder, id - 1, R.string._50_m));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._100_m, schemaHolder, id - 1,
                        R.string._250_m));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._1_km, schemaHolder, id - 1,
                        R.string._2_km));

        schemaHolder.addOption(id += 1, context.getText(R.string._3_km));
        getAllSettings().add(schemaHolder);

        this.geofenceAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(10,
                UUID.fromString("fd2a51ee-1589-41c3-8694-c35c314b3fc1"),
                "Check Rate", "A GPS position will be acquired and considered for " +
                "a geofence alert at this rate.");

        // Check rate codes 0 to 6 cover 1, 2, 3, 5, 10, 15 and 30 minutes, in the pair-then-single
        // layout used by the distance list.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, id - 1, R.string._2_min));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._3_min, schemaHolder, id - 1,
                        R.string._5_min));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1,
                        R.string._15_min));

        schemaHolder.addOption(id += 1, context.getText(R.string._30_min));

        getAllSettings().add(schemaHolder);
        this.geofenceAlerts.add(schemaHolder);

        // Set Centre gets no options. It is filed in allSettings and the geofence group as an
        // entry without choices.
        schemaHolder = new SchemaHolder(9,
                UUID.fromString("73f2a956-e57c-4353-0000-000000000000"),
                "Set Centre", "Set the centre point of the geofence");

        getAllSettings().add(schemaHolder);
        this.geofenceAlerts.add(schemaHolder);

        // Power loss

        schemaHolder = new SchemaHolder(12,
                UUID.fromString("0bc89e74-5feb-4ab6-acbf-4e2e1b506893"),
                "Enabled", "Alerts generated if external power is removed.");
        // Power loss alerts consist of this single off/on switch with codes 0 and 1.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));
        getAllSettings().add(schemaHolder);
        this.powerLossAlerts.add(schemaHolder);

        // Temperature

        schemaHolder = new SchemaHolder(16,
                UUID.fromString("629fc918-d6fe-4193-b5c3-cff4a8121dd2"),
                "Enabled", "Alerts generated if temperature is outside of defined limits");
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));
        getAllSettings().add(schemaHolder);
        this.temperatureAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(13,
                UUID.fromString("02206f9d-f501-41dd-b76f-7e85d3b5633c"),
                "Check Rate", "A temperature measurement will be taken and " +
                "evaluated at this rate");

        // The same 0 to 6 layout as the geofence check rate: three pairs, then 30 min as code 6.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, id - 1,
                        R.string._2_min));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._3_min, schemaHolder, id - 1,
                        R.string._5_min));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1,
                        R.string._15_min));

        schemaHolder.addOption(id += 1, context.getText(R.string._30_min));

        getAllSettings().add(schemaHolder);
        this.temperatureAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(15,
                UUID.fromString("ff86be94-0f05-429c-9e95-26c4369637b0"),
                "Min Temperature", "A temperature alert will be generated if the " +
                "measured temperature falls below this limit");

        // Separate counters minId and maxId start at -1, so the first increment gives code 0. Code
        // n stands for -40 + 5n degrees: code 8 is "0" and code 18 is "+50", 19 options. The
        // maximum list is identical, so the same code means the same temperature in both limits.
        int minId = -1;
        schemaHolder.addOption(++minId, "-40");
        schemaHolder.addOption(++minId, "-35");
        schemaHolder.addOption(++minId, "-30");
        schemaHolder.addOption(++minId, "-25");
        schemaHolder.addOption(++minId, "-20");
        schemaHolder.addOption(++minId, "-15");
        schemaHolder.addOption(++minId, "-10");
        schemaHolder.addOption(++minId, "-5");
        schemaHolder.addOption(++minId, "0");
        schemaHolder.addOption(++minId, "+5");
        schemaHolder.addOption(++minId, "+10");
        schemaHolder.addOption(++minId, "+15");
        schemaHolder.addOption(++minId, "+20");
        schemaHolder.addOption(++minId, "+25");
        schemaHolder.addOption(++minId, "+30");
        schemaHolder.addOption(++minId, "+35");
        schemaHolder.addOption(++minId, "+40");
        schemaHolder.addOption(++minId, "+45");
        schemaHolder.addOption(++minId, "+50");
        getAllSettings().add(schemaHolder);
        this.temperatureAlerts.add(schemaHolder);

        schemaHolder = new SchemaHolder(14,
                UUID.fromString("04d9e48b-80a4-45d4-bfc4-9d2b8f80a257"),
                "Max Temperature", "A temperature alert will be generated if the " +
                "measured temperature exceeds this limit");

        // Same 19 labels and codes as the minimum list, counted with its own counter.
        int maxId = -1;
        schemaHolder.addOption(++maxId, "-40");
        schemaHolder.addOption(++maxId, "-35");
        schemaHolder.addOption(++maxId, "-30");
        schemaHolder.addOption(++maxId, "-25");
        schemaHolder.addOption(++maxId, "-20");
        schemaHolder.addOption(++maxId, "-15");
        schemaHolder.addOption(++maxId, "-10");
        schemaHolder.addOption(++maxId, "-5");
        schemaHolder.addOption(++maxId, "0");
        schemaHolder.addOption(++maxId, "+5");
        schemaHolder.addOption(++maxId, "+10");
        schemaHolder.addOption(++maxId, "+15");
        schemaHolder.addOption(++maxId, "+20");
        schemaHolder.addOption(++maxId, "+25");
        schemaHolder.addOption(++maxId, "+30");
        schemaHolder.addOption(++maxId, "+35");
        schemaHolder.addOption(++maxId, "+40");
        schemaHolder.addOption(++maxId, "+45");
        schemaHolder.addOption(++maxId, "+50");
        getAllSettings().add(schemaHolder);
        this.temperatureAlerts.add(schemaHolder);

        // Feature 9 adds the external power mode with codes 0 and 1. Feature 29 adds code 2 only
        // inside this block, so flag 29 alone has no effect.
        if (FeatureFlags.hasFeature(this, 9)) {
            schemaHolder = new SchemaHolder(56,
                    UUID.fromString("77a0c07d-0e16-4f61-8b38-42d19e7aed7d"),
                    "External Power Mode", "Controls how power is managed when operating from external power");
            schemaHolder.addOption(1, ChoiceBuilder.choice(context, R.string.unlimited, schemaHolder, 0, R.string.limited));
            if (FeatureFlags.hasFeature(this, 29))
                schemaHolder.addOption(2, context.getText(R.string.unlimitedactivate));
            getAllSettings().add(schemaHolder);
            generalSettings.add(schemaHolder);
        }
        // When the package name contains "iridium360", everything in this block is skipped
        // whatever flags are set: MOB Watcher, serial mode, sample rate, baud rate and input
        // sensitivity.
        if (!context.getPackageName().contains("iridium360")) {
            if (FeatureFlags.hasFeature(this, 11)) {
                // Feature 11 adds the MOB Watcher switch, codes 0 and 1, to the external data
                // list.
                schemaHolder = new SchemaHolder(55,
                        UUID.fromString("2c000f67-6710-4ede-be23-3389b9ea3a8e"),
                        "MOB Watcher", "MOB Watcher can continuously monitor a" +
                        " NMEA source and generate an alert if a MOB message is seen");
                schemaHolder.addOption(1, ChoiceBuilder.choice(context, R.string.off, schemaHolder, 0, R.string.on));
                getAllSettings().add(schemaHolder);
                externalDataSettings.add(schemaHolder);
            }
            // Serial mode exists only for RockFleet or RockAir products. Codes 0 to 3 are always
            // present, features 15, 20, 22 and 27 add codes 4 to 7 one each, and feature 33 adds
            // code 32. The codes can therefore have gaps, e.g. 0 to 3 plus 5 when only feature 20
            // is set.
            if (FeatureFlags.isRockFleet(this) || FeatureFlags.isRockAir(this)) {

                schemaHolder = new SchemaHolder(18,
                        UUID.fromString("694edc49-8e35-48b0-84ad-ef2a20814589"),
                        "Serial Mode", "Additional data can be transmitted from external sources");

                schemaHolder.addOption(1, ChoiceBuilder.choice(context, R.string.off, schemaHolder, 0, R.string.nmea));
                schemaHolder.addOption(2, "Hydrosphere");
                schemaHolder.addOption(3, context.getText(R.string.serial_api));
                if (FeatureFlags.hasFeature(this, 15))
                    schemaHolder.addOption(4, "Maximet");

                if (FeatureFlags.hasFeature(this, 20))
                    schemaHolder.addOption(5, "MMGMX200");

                if (FeatureFlags.hasFeature(this, 22))
                    schemaHolder.addOption(6, context.getText(R.string.wave));

                if (FeatureFlags.hasFeature(this, 27))
                    schemaHolder.addOption(7, "V-WTP3");

                if (FeatureFlags.hasFeature(this, 33))
                    schemaHolder.addOption(32, "Dalia FPSO");

                getAllSettings().add(schemaHolder);
                externalDataSettings.add(schemaHolder);
            }

            schemaHolder = new SchemaHolder(19,
                    UUID.fromString("671ea868-389f-406f-bae9-5a5f6fd8d858"),
                    "Sample Rate", "External data sample rate. This typically " +
                    "affects averaging in certain applications");

            // Sample rate and baud rate have no flag and depend only on the package check. Pairs
            // at id 1 and 3 then id += 1 give sample-rate codes 0 to 4.
            schemaHolder.addOption(id = 1, ChoiceBuilder.choice(context, R.string._5_sec, schemaHolder, id - 1, R.string._10_sec));
            schemaHolder.addOption(id += 2,
                    ChoiceBuilder.choice(context, R.string._20_sec, schemaHolder, id - 1,
                            R.string._40_sec));
            schemaHolder.addOption(id += 1, context.getText(R.string._60_sec));
            getAllSettings().add(schemaHolder);
            externalDataSettings.add(schemaHolder);

            schemaHolder = new SchemaHolder(17,
                    UUID.fromString("c231c3a2-dddf-4cc0-af13-f57d1e7deda4"),
                    "Baud Rate", "External serial baud rate");

            // Baud codes 0 to 5 map to the six rates in rising order: code 0 is 4800 and code 5 is
            // 115200.
            schemaHolder.addOption(id = 0, "4800");
            schemaHolder.addOption(++id, "9600");
            schemaHolder.addOption(++id, "19200");
            schemaHolder.addOption(++id, "38400");
            schemaHolder.addOption(++id, "57600");
            schemaHolder.addOption(++id, "115200");

            getAllSettings().add(schemaHolder);
            externalDataSettings.add(schemaHolder);

            // Feature 21 files input sensitivity under advanced settings rather than external
            // data. Pairs at id 1 and 3 and a final id += 1 give codes 0 to 4.
            if (FeatureFlags.hasFeature(this, 21)) {
                schemaHolder = new SchemaHolder(64,
                        UUID.fromString("7a927293-6070-4c2c-a731-f34b57fdb7be"),
                        "Input Sensitivity", "Controls how sensitive the " +
                        "external switch inputs are to rapid changes in state.");
                schemaHolder.addOption(id = 1,
                        ChoiceBuilder.choice(context, R.string.all_fast,
                                schemaHolder, id - 1, R.string._012_fast));
                schemaHolder.addOption(id += 2,
                        ChoiceBuilder.choice(context, R.string._01_fast, schemaHolder,
                                id - 1, R.string._0_fast));
                schemaHolder.addOption(id += 1, context.getText(R.string.all_slow));
                getAllSettings().add(schemaHolder);
                advancedSettings.add(schemaHolder);
            }
        }

        // GPS

        schemaHolder = new SchemaHolder(26,
                UUID.fromString("58d4761a-ebcf-417d-85c9-b2ba5b4fb1d4"),
                "Early Wakeup", "Specifies the number of seconds before a " +
                "scheduled transmission time that the GPS is switched on for acquisition. " +
                "Extending this time may help with position accurary, at the expense of power usage.");

        // The GPS entries from here on have no flag. Three pairs at id 1, 3 and 5 give
        // early-wakeup codes 0 to 5, for 20 to 240 seconds.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._20_sec, schemaHolder, id - 1, R.string._40_sec));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._60_sec, schemaHolder, id - 1,
                        R.string._120_sec));

        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._180_sec, schemaHolder, id - 1,
                        R.string._240_sec));
        getAllSettings().add(schemaHolder);
        gpsSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(27,
                UUID.fromString("9cd89e19-3108-4cba-8b80-d7cfe100fe47"),
                "Navigation Mode", "Choose whether 2D fixes are acceptable, or if " +
                "3D fixes are required");

        // Codes 0 and 1 for the two fix types, as one pair at id = 1.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._2d, schemaHolder, id - 1, R.string._3d));
        getAllSettings().add(schemaHolder);
        gpsSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(28,
                UUID.fromString("2ba1ee0c-1637-46cd-adee-5724eeb39fc2"),
                "Fixes Before Accept", "The GPS must acquire and maintain a good " +
                "position fix for a number of seconds before the position is accepted.  " +
                "Increasing this can improve accuracy of SOG/COG in low-power applications.");

        // Two pairs at id 1 and 3 give codes 0 to 3, for 1 to 20 fixes.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1_fix, schemaHolder, id - 1, R.string._5_fix));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_fix, schemaHolder, id - 1,
                        R.string._20_fix));
        getAllSettings().add(schemaHolder);
        gpsSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(29,
                UUID.fromString("bd7e15c7-4389-4834-9568-bf9997c6ccaa"),
                "GPS Hot Enabled", "The GPS can be permanently switched on, " +
                "which will improve position accuracy and time-to-fix, but will consume " +
                "much more power.");

        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));

        getAllSettings().add(schemaHolder);
        gpsSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(31,
                UUID.fromString("9524c783-5fed-415f-ba7a-bf29cba1aea1"),
                "Position Log Enabled", "Position can be logged to internal memory");

        // The position log switch goes to the logging list, not the GPS list, although it appears
        // among the GPS entries here.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));
        getAllSettings().add(schemaHolder);
        loggingSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(30,
                UUID.fromString("9d1ef19c-4e96-4e1a-8e74-691eae8be429"),
                "Position Log Rate", "Positions will be logged at this rate");

        // Five pairs at id 1, 3, 5, 7 and 9 give codes 0 to 9, then id += 1 gives 10 for 60 min,
        // eleven options from 1 second to 60 minutes.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._1_sec, schemaHolder, id - 1, R.string._5_sec));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_sec, schemaHolder, id - 1,
                        R.string._30_sec));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, id - 1,
                        R.string._5_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1,
                        R.string._15_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._20_min, schemaHolder, id - 1,
                        R.string._30_min));

        schemaHolder.addOption(id += 1, context.getText(R.string._60_min));

        getAllSettings().add(schemaHolder);
        loggingSettings.add(schemaHolder);

        //
        // Mailbox
        //

        schemaHolder = new SchemaHolder(33,
                UUID.fromString("40a40e43-8ac5-42a4-ae1c-7f822194a671"),
                "Enabled", "A mailbox check causes the device to communicate " +
                "with the satellite network to see if there are any MT messages waiting to download.");

        // The mailbox switch uses codes 0 and 1 and is filed with the check rate below in the
        // mailbox list.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string.off, schemaHolder, id - 1, R.string.on));
        getAllSettings().add(schemaHolder);
        mailboxSettings.add(schemaHolder);


        schemaHolder = new SchemaHolder(32,
                UUID.fromString("679b8ff1-7c36-49b4-9d16-8b7703eed2bf"),
                "Check Rate", "A mailbox check will occur at this rate");

        // Six pairs at id 1 to 11 give codes 0 to 11, then id += 1 gives 12 for 720 min, thirteen
        // options from 5 to 720 minutes.
        schemaHolder.addOption(id = 1,
                ChoiceBuilder.choice(context, R.string._5_min, schemaHolder, id - 1, R.string._10_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._15_min, schemaHolder, id - 1,
                        R.string._20_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._30_min, schemaHolder, id - 1,
                        R.string._60_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._90_min, schemaHolder, id - 1,
                        R.string._120_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._180_min, schemaHolder, id - 1,
                        R.string._240_min));
        schemaHolder.addOption(id += 2,
                ChoiceBuilder.choice(context, R.string._360_min, schemaHolder, id - 1,
                        R.string._480_min));

        schemaHolder.addOption(id += 1, context.getText(R.string._720_min));

        getAllSettings().add(schemaHolder);
        mailboxSettings.add(schemaHolder);

        // Feature 30 adds the data format selector, codes 0 and 1, to advanced settings.
        if (FeatureFlags.hasFeature(this, 30)) {

            schemaHolder = new SchemaHolder(71,
                    UUID.fromString("03639c2c-291c-452b-a54a-07277a0fa95d"),
                    "Data Format", "Configures the data exchange format");

            schemaHolder.addOption(id = 1,
                    ChoiceBuilder.choice(context, R.string.standard, schemaHolder, id - 1, R.string.compact));

            getAllSettings().add(schemaHolder);
            advancedSettings.add(schemaHolder);
        }

        // These run while context is still set and before indexing. indexExtendedSettings must
        // follow every add method so that their entries with ids above 255 reach settingsByCode.
        // buildGroupTree needs every category list filled first.
        addNotificationSettings();
        addTrackingRates();
        addCellularSettings();
        addAirborneSettings();
        addAdvancedTrackingSettings();
        indexExtendedSettings();
        buildGroupTree();

        // From here context is null. Any later call that reaches context.getText, such as
        // addCellularSettings with feature 14 and cellular hardware, would throw a
        // NullPointerException.
        this.context = null;
    }

    /**
     * Feature 12 adds notification style to general settings. Codes 0 and 1 are always present;
     * codes 2 and 3 exist only for RockStar products. It writes to allSettings directly, the same
     * list getAllSettings returns.
     */
    public final void addNotificationSettings() {
        SchemaHolder schemaHolder;
        if (FeatureFlags.hasFeature(this, 12)) {
            schemaHolder = new SchemaHolder(57,
                    UUID.fromString("e4ea5871-3ed2-4988-9bbb-6934238bdbe5"),
                    "Notification Style", "Notifications of alerts, messages etc can be audible or visual");
            schemaHolder.addOption(1, ChoiceBuilder.choice(context, R.string.none, schemaHolder, 0, R.string.audible));
            if (FeatureFlags.isRockStar(this)) {
                schemaHolder.addOption(3, ChoiceBuilder.choice(context, R.string.visual, schemaHolder, 2, R.string.both));
            }
            allSettings.add(schemaHolder);
            generalSettings.add(schemaHolder);
        }
    }

    /**
     * Everything here requires feature 28, the flag buildGroupTree tests before showing the
     * distress and cellular groups. Holders 68 to 70 are always created under it. Holders 65 to 67
     * are created only when the app reports cellular hardware.
     */
    public final void addTrackingRates() {
        SchemaHolder schemaHolder;
        App app = App.getInstance();
        int id;
        if (FeatureFlags.hasFeature(this, 28)) {
            // Holder 68 uses the same codes 0 to 24 as holder 49, but only code 0 (feature 45) and
            // codes 23 and 24 (feature 31) depend on flags. From code 20 onward the pairs are
            // regrouped rather than following inner = outer - 1: outer 20 with inner 1, outer 2
            // with inner 21, outer 3 with inner 22, and outer 14 with inner 19.
            schemaHolder = new SchemaHolder(68,
                    UUID.fromString("f36ecb94-0926-4add-ae8d-bdefa87cadab"),
                    "Transmit Rate", "The rate at which routine positions are transmitted, " +
                    "whilst in distress context");

            if (FeatureFlags.hasFeature(this, 45)) {
                schemaHolder.addOption(0, context.getText(R.string.continuous));
            }
            if (FeatureFlags.hasFeature(this, 31)) {
                schemaHolder.addOption(24,
                        ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, 23, R.string._30_sec));
            }

            schemaHolder.addOption(16,
                    ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, 15, R.string._2_min));
            schemaHolder.addOption(18,
                    ChoiceBuilder.choice(context, R.string._3_min, schemaHolder, 17, R.string._4_min));
            schemaHolder.addOption(20,
                    ChoiceBuilder.choice(context, R.string._5_min, schemaHolder, 1, R.string._6_min));
            schemaHolder.addOption(2,
                    ChoiceBuilder.choice(context, R.string._8_min, schemaHolder, 21, R.string._10_min));
            schemaHolder.addOption(3,
                    ChoiceBuilder.choice(context, R.string._12_min, schemaHolder, 22, R.string._15_min));
            schemaHolder.addOption(5,
                    ChoiceBuilder.choice(context, R.string._20_min, schemaHolder, 4, R.string._30_min));
            schemaHolder.addOption(7,
                    ChoiceBuilder.choice(context, R.string._1_hour, schemaHolder, 6, R.string._3_hours));
            schemaHolder.addOption(9,
                    ChoiceBuilder.choice(context, R.string._2_hours, schemaHolder, 8, R.string._180_min));
            schemaHolder.addOption(11,
                    ChoiceBuilder.choice(context, R.string._4_hours, schemaHolder, 10, R.string._6_hours));
            schemaHolder.addOption(13,
                    ChoiceBuilder.choice(context, R.string._8_hours, schemaHolder, 12, R.string._12_hours));
            schemaHolder.addOption(14,
                    ChoiceBuilder.choice(context, R.string._24_hours, schemaHolder, 19, R.string.burst));

            allSettings.add(schemaHolder);
            distressTracking.add(schemaHolder);

            schemaHolder = new SchemaHolder(69,
                    UUID.fromString("250926a5-d2de-45ea-802d-51c330255e60"),
                    "Burst Position Fix Rate", "Burst mode allows multiple positions " +
                    "within the same transmission. Select how often a position should be " +
                    "acquired. For example, selecting 5-minute position fixes with a 20-minute " +
                    "transmission rate will cause each transmission to contain 4 position fixes.");

            // Same fix-rate layout as holder 47: codes 0 to 9 from five pairs, then id += 1 gives
            // 10 for 20 min with no feature 26 check.
            schemaHolder.addOption(id = 1, ChoiceBuilder.choice(context, R.string._5_sec, schemaHolder, id - 1, R.string._10_sec));
            schemaHolder.addOption(id += 2, ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, id - 1, R.string._20_sec));
            schemaHolder.addOption(id += 2, ChoiceBuilder.choice(context, R.string._30_sec, schemaHolder, id - 1, R.string._1_min));
            schemaHolder.addOption(id += 2, ChoiceBuilder.choice(context, R.string._2_min, schemaHolder, id - 1, R.string._5_min));
            schemaHolder.addOption(id += 2, ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1, R.string._15_min));
            schemaHolder.addOption(id += 1, context.getText(R.string._20_min));
            allSettings.add(schemaHolder);
            distressTracking.add(schemaHolder);

            schemaHolder = new SchemaHolder(70,
                    UUID.fromString("22d5dca5-344d-4297-a373-1c7065a38bc8"),
                    "Burst Transmit Rate", "Burst mode allows multiple positions within " +
                    "the same transmission. Select the rate of transmission");

            // Codes are literals 0 to 6 instead of ++id, matching holder 48's labels and codes.
            schemaHolder.addOption(0, "1 min");
            schemaHolder.addOption(1, "2 min");
            schemaHolder.addOption(2, "5 min");
            schemaHolder.addOption(3, "10 min");
            schemaHolder.addOption(4, "15 min");
            schemaHolder.addOption(5, "30 min");
            schemaHolder.addOption(6, "60 min");
            allSettings.add(schemaHolder);
            distressTracking.add(schemaHolder);

            // The same hasCellular test is repeated in buildGroupTree before the cellular group is
            // added to the tracking children.
            if (app.hasCellular()) {
                // Holder 65 repeats holder 68's codes and regrouped pairs exactly, differing only
                // in its UUID and help text.
                schemaHolder = new SchemaHolder(65,
                        UUID.fromString("6c0d60e3-0be7-4363-9f29-f33f4f40603d"),
                        "Transmit Rate", "The rate at which routine positions " +
                        "are transmitted, whilst in cellular context");

                if (FeatureFlags.hasFeature(this, 45)) {
                    schemaHolder.addOption(0, context.getText(R.string.continuous));
                }
                if (FeatureFlags.hasFeature(this, 31)) {
                    schemaHolder.addOption(24,
                            ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, 23, R.string._30_sec));
                }

                schemaHolder.addOption(16,
                        ChoiceBuilder.choice(context, R.string._1_min, schemaHolder, 15, R.string._2_min));
                schemaHolder.addOption(18,
                        ChoiceBuilder.choice(context, R.string._3_min, schemaHolder, 17, R.string._4_min));
                schemaHolder.addOption(20,
                        ChoiceBuilder.choice(context, R.string._5_min, schemaHolder, 1, R.string._6_min));
                schemaHolder.addOption(2,
                        ChoiceBuilder.choice(context, R.string._8_min, schemaHolder, 21, R.string._10_min));
                schemaHolder.addOption(3,
                        ChoiceBuilder.choice(context, R.string._12_min, schemaHolder, 22, R.string._15_min));
                schemaHolder.addOption(5,
                        ChoiceBuilder.choice(context, R.string._20_min, schemaHolder, 4, R.string._30_min));
                schemaHolder.addOption(7,
                        ChoiceBuilder.choice(context, R.string._1_hour, schemaHolder, 6, R.string._3_hours));
                schemaHolder.addOption(9,
                        ChoiceBuilder.choice(context, R.string._2_hours, schemaHolder, 8, R.string._180_min));
                schemaHolder.addOption(11,
                        ChoiceBuilder.choice(context, R.string._4_hours, schemaHolder, 10, R.string._6_hours));
                schemaHolder.addOption(13,
                        ChoiceBuilder.choice(context, R.string._8_hours, schemaHolder, 12, R.string._12_hours));
                schemaHolder.addOption(14,
                        ChoiceBuilder.choice(context, R.string._24_hours, schemaHolder, 19, R.string.burst));

                allSettings.add(schemaHolder);
                cellularTracking.add(schemaHolder);

                // Holder 66 repeats the distress fix-rate layout, codes 0 to 10.
                schemaHolder = new SchemaHolder(66,
                        UUID.fromString("be021d8d-45ab-4b41-9dc0-4a6610d0884a"),
                        "Burst Position Fix Rate", "Burst mode allows multiple positions" +
                        " within the same transmission. Select how often a position should be " +
                        "acquired. For example, selecting 5-minute position fixes with a 20-minute " +
                        "transmission rate will cause each transmission to contain 4 position fixes.");

                schemaHolder.addOption(id = 1, ChoiceBuilder.choice(context, R.string._5_sec, schemaHolder, id - 1,
                        R.string._10_sec));
                schemaHolder.addOption(id += 2,
                        ChoiceBuilder.choice(context, R.string._15_sec, schemaHolder, id - 1,
                                R.string._20_sec));
                schemaHolder.addOption(id += 2,
                        ChoiceBuilder.choice(context, R.string._30_sec, schemaHolder, id - 1,
                                R.string._1_min));
                schemaHolder.addOption(id += 2,
                        ChoiceBuilder.choice(context, R.string._2_min, schemaHolder, id - 1,
                                R.string._5_min));
                schemaHolder.addOption(id += 2,
                        ChoiceBuilder.choice(context, R.string._10_min, schemaHolder, id - 1,
                                R.string._15_min));
                schemaHolder.addOption(id += 1, context.getText(R.string._20_min));
                allSettings.add(schemaHolder);
                cellularTracking.add(schemaHolder);

                schemaHolder = new SchemaHolder(67,
                        UUID.fromString("68b17606-00e2-4e58-affe-d6f4970d59ea"),
                        "Burst Transmit Rate", "Burst mode allows multiple positions " +
                        "within the same transmission. Select the rate of transmission");

                // Holder 67 repeats the literal codes 0 to 6 of the other burst transmit lists.
                schemaHolder.addOption(0, "1 min");
                schemaHolder.addOption(1, "2 min");
                schemaHolder.addOption(2, "5 min");
                schemaHolder.addOption(3, "10 min");
                schemaHolder.addOption(4, "15 min");
                schemaHolder.addOption(5, "30 min");
                schemaHolder.addOption(6, "60 min");
                allSettings.add(schemaHolder);
                cellularTracking.add(schemaHolder);
            }
        }
    }

    /**
     * Has two independent parts: a block requiring both feature 14 and cellular hardware, and a
     * second block under feature 25. In the first, only GPRS strategy goes to a category list. The
     * five status entries go to allSettings alone and are reached through findSetting's redirected
     * codes or findSettingByKey.
     */
    public final void addCellularSettings() {
        SchemaHolder schemaHolder;
        int id;
        App app = App.getInstance();
        if (FeatureFlags.hasFeature(this, 14) && app.hasCellular()) {
            schemaHolder = new SchemaHolder(58,
                    UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),
                    "GPRS Strategy", "The device can choose to transmit via " +
                    "Iridium Satellite or Cellular (GPRS) network");
            // GPRS strategy codes 0 and 1 come from the pair, and code 2 carries the preferred
            // label.
            schemaHolder.addOption(1, ChoiceBuilder.choice(context, R.string.never, schemaHolder, 0, R.string.always));
            schemaHolder.addOption(2, context.getText(R.string.preferred));
            allSettings.add(schemaHolder);
            generalSettings.add(schemaHolder);

            // Holders 61, 62, 60, 59 and 63 are the numbers findSetting passes to findSettingByKey
            // for codes 225, 228, 217, 221 and 231. They have empty help text, and all but holder
            // 59 have no options.
            allSettings.add(new SchemaHolder(61,
                    UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c"),
                    context.getText(R.string.msisdn), ""));
            allSettings.add(new SchemaHolder(62,
                    UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93"),
                    context.getText(R.string.sim), ""));
            allSettings.add(new SchemaHolder(60,
                    UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a"),
                    context.getText(R.string.signal_strength), ""));

            schemaHolder = new SchemaHolder(59,
                    UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42"),
                    context.getText(R.string.status), "");
            // Holder 59's options are network technology names with consecutive codes 0 to 7, from
            // GSM to LTE.
            schemaHolder.addOption(id = 0, "GSM");
            schemaHolder.addOption(++id, "GSM COMPACT");
            schemaHolder.addOption(++id, "UMTS");
            schemaHolder.addOption(++id, "GSM/EDGE");
            schemaHolder.addOption(++id, "UMTS/HSDPA");
            schemaHolder.addOption(++id, "UMTS/HSUPA");
            schemaHolder.addOption(++id, "UMTS/HSDPA/HSUPA");
            schemaHolder.addOption(++id, "LTE");
            allSettings.add(schemaHolder);

            allSettings.add(new SchemaHolder(63,
                    UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588"),
                    context.getText(R.string.network), ""));
        }
        if (app.hasCellular()) {
            if (FeatureFlags.hasFeature(this, 25)) {

                ArrayList<ApnField> fields = new ArrayList<>();

                fields.add(new ApnField(0,
                        context.getText(R.string.access_point_name), context.getText(R.string.for_gprs_gateway)));

                fields.add(new ApnField(7, "Username",
                        context.getText(R.string.for_access_point)));

                fields.add(new ApnField(8, context.getText(R.string.password),
                        context.getText(R.string.for_access_point)));

                fields.add(new ApnField(1,
                        context.getText(R.string.primary_address), context.getText(R.string.ip_addresshostname)));

                fields.add(new ApnField(4,
                        context.getText(R.string.primary_port), ""));

                fields.add(new ApnField(2,
                        context.getText(R.string.secondary_address), context.getText(R.string.ip_addresshostname)));

                fields.add(new ApnField(5,
                        context.getText(R.string.secondary_port), ""));

                fields.add(new ApnField(3,
                        context.getText(R.string.tertiary_address), context.getText(R.string.ip_addresshostname)));

                fields.add(new ApnField(6,
                        context.getText(R.string.tertiary_port), ""));

                ArrayList<ApnField> overrideFields = new ArrayList<>();
                overrideFields.addAll(fields);
            }
        }
    }

    /**
     * Airborne holders use the five-argument constructor, whose second number here runs from 256
     * to 267, all above the 0xff limit that indexExtendedSettings tests. Feature 35 adds
     * altitude-rate, ascent, descent and flight-status entries to airborne alerts, plus the
     * dynamic model for GPS. Feature 37 adds the two speed thresholds.
     */
    public final void addAirborneSettings() {
        SchemaHolder schemaHolder;
        int id;
        if (FeatureFlags.hasFeature(this, 35)) {

            schemaHolder = new SchemaHolder(72, 256,
                    UUID.fromString("00008888-8888-8888-8888-888888880100"),
                    "Altitude Rate Enabled", "Alerts generated by excessive rate of " +
                    "ascent or descent");

            // Codes 0 to 3 select off, descent, ascent or both.
            schemaHolder.addOption(id = 0, "Off");
            schemaHolder.addOption(++id, "Desent");
            schemaHolder.addOption(++id, "Asent");
            schemaHolder.addOption(++id, "Both");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            // Rate code n is 1000 + 500n feet per minute: code 0 is 1000 and code 4 is 3000. The
            // descent rate list repeats this. Holders are created in the order 73, 75, 74, 76, so
            // creation order does not follow their numbers.
            schemaHolder = new SchemaHolder(73, 257,
                    UUID.fromString("00008888-8888-8888-8888-888888880101"),
                    "Ascent Rate", "Maximum acceptable ascent rate. An alert will" +
                    " be generated if this rate is exceeded continuously for the ascent time period");

            schemaHolder.addOption(id = 0, "1000 fpm");
            schemaHolder.addOption(++id, "1500 fpm");
            schemaHolder.addOption(++id, "2000 fpm");
            schemaHolder.addOption(++id, "2500 fpm");
            schemaHolder.addOption(++id, "3000 fpm");
            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            schemaHolder = new SchemaHolder(75, 259,
                    UUID.fromString("00008888-8888-8888-8888-888888880103"),
                    "Ascent Time", "An altitude rate alert will be generated if " +
                    "the maximum ascent rate is continuously exceeded for the entire " +
                    "duration of this time period");

            // Time code n is 5 + 5n seconds: codes 0 to 5 cover 5 to 30 seconds. The descent time
            // list repeats this.
            schemaHolder.addOption(id = 0, "5 sec");
            schemaHolder.addOption(++id, "10 sec");
            schemaHolder.addOption(++id, "15 sec");
            schemaHolder.addOption(++id, "20 sec");
            schemaHolder.addOption(++id, "25 sec");
            schemaHolder.addOption(++id, "30 sec");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            schemaHolder = new SchemaHolder(74, 258,
                    UUID.fromString("00008888-8888-8888-8888-888888880102"),
                    "Descent Rate", "Maximum acceptable descent rate.  An alert " +
                    "will be generated if this rate is exceeded continuously for the " +
                    "descent time period");

            schemaHolder.addOption(id = 0, "1000 fpm");
            schemaHolder.addOption(++id, "1500 fpm");
            schemaHolder.addOption(++id, "2000 fpm");
            schemaHolder.addOption(++id, "2500 fpm");
            schemaHolder.addOption(++id, "3000 fpm");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            schemaHolder = new SchemaHolder(76, 260,
                    UUID.fromString("00008888-8888-8888-8888-888888880104"),
                    "Descent Time", "An altitude rate alert will be generated if" +
                    " the maximum descent rate is continuously exceeded for the" +
                    " entire duration of this time period");

            schemaHolder.addOption(id = 0, "5 sec");
            schemaHolder.addOption(++id, "10 sec");
            schemaHolder.addOption(++id, "15 sec");
            schemaHolder.addOption(++id, "20 sec");
            schemaHolder.addOption(++id, "25 sec");
            schemaHolder.addOption(++id, "30 sec");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            schemaHolder = new SchemaHolder(80, 265,
                    UUID.fromString("00008888-8888-8888-8888-888888880109"),
                    "Flight Status Mode", "Alerts can be generated for hover events," +
                    " or takeoff/landing events ");

            // Flight status codes are 0 off, 1 hover and 2 fixed-wing.
            schemaHolder.addOption(id = 0, "Off");
            schemaHolder.addOption(++id, "Hover");
            schemaHolder.addOption(++id, "Fixed-Wing");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            // Created under feature 35 but filed in the GPS list, so it appears under Settings >
            // GPS. Codes 0 to 3 cover the four platform models.
            schemaHolder = new SchemaHolder(77, 261,
                    UUID.fromString("00008888-8888-8888-8888-888888880105"),
                    "Dynamic Model", "Configure the Dynamic Platform Model used by" +
                    " the GPS to assist acquisition");

            schemaHolder.addOption(id = 0, "Portable");
            schemaHolder.addOption(++id, "Automotive");
            schemaHolder.addOption(++id, "Marine");
            schemaHolder.addOption(++id, "Airborne");

            allSettings.add(schemaHolder);
            gpsSettings.add(schemaHolder);
        }
        // Tested separately from feature 35, so the two speed thresholds can exist without the
        // other airborne entries, and the reverse.
        if (FeatureFlags.hasFeature(this, 37)) {

            schemaHolder = new SchemaHolder(82, 266,
                    UUID.fromString("00008888-8888-8888-8888-88888888010A"),
                    "V-Rotate", "Speed threshold (knots) that causes a takeoff event");

            // Code n means 2n knots: code 0 is 0, code 63 is 126 and code 126 is 252, 127 options.
            // V-Stall below uses the same mapping but stops at code 62 (124 knots).
            schemaHolder.addOption(id = 0, "0");
            schemaHolder.addOption(++id, "2");
            schemaHolder.addOption(++id, "4");
            schemaHolder.addOption(++id, "6");
            schemaHolder.addOption(++id, "8");
            schemaHolder.addOption(++id, "10");
            schemaHolder.addOption(++id, "12");
            schemaHolder.addOption(++id, "14");
            schemaHolder.addOption(++id, "16");
            schemaHolder.addOption(++id, "18");
            schemaHolder.addOption(++id, "20");
            schemaHolder.addOption(++id, "22");
            schemaHolder.addOption(++id, "24");
            schemaHolder.addOption(++id, "26");
            schemaHolder.addOption(++id, "28");
            schemaHolder.addOption(++id, "30");
            schemaHolder.addOption(++id, "32");
            schemaHolder.addOption(++id, "34");
            schemaHolder.addOption(++id, "36");
            schemaHolder.addOption(++id, "38");
            schemaHolder.addOption(++id, "40");
            schemaHolder.addOption(++id, "42");
            schemaHolder.addOption(++id, "44");
            schemaHolder.addOption(++id, "46");
            schemaHolder.addOption(++id, "48");
            schemaHolder.addOption(++id, "50");
            schemaHolder.addOption(++id, "52");
            schemaHolder.addOption(++id, "54");
            schemaHolder.addOption(++id, "56");
            schemaHolder.addOption(++id, "58");
            schemaHolder.addOption(++id, "60");
            schemaHolder.addOption(++id, "62");
            schemaHolder.addOption(++id, "64");
            schemaHolder.addOption(++id, "66");
            schemaHolder.addOption(++id, "68");
            schemaHolder.addOption(++id, "70");
            schemaHolder.addOption(++id, "72");
            schemaHolder.addOption(++id, "74");
            schemaHolder.addOption(++id, "76");
            schemaHolder.addOption(++id, "78");
            schemaHolder.addOption(++id, "80");
            schemaHolder.addOption(++id, "82");
            schemaHolder.addOption(++id, "84");
            schemaHolder.addOption(++id, "86");
            schemaHolder.addOption(++id, "88");
            schemaHolder.addOption(++id, "90");
            schemaHolder.addOption(++id, "92");
            schemaHolder.addOption(++id, "94");
            schemaHolder.addOption(++id, "96");
            schemaHolder.addOption(++id, "98");
            schemaHolder.addOption(++id, "100");
            schemaHolder.addOption(++id, "102");
            schemaHolder.addOption(++id, "104");
            schemaHolder.addOption(++id, "106");
            schemaHolder.addOption(++id, "108");
            schemaHolder.addOption(++id, "110");
            schemaHolder.addOption(++id, "112");
            schemaHolder.addOption(++id, "114");
            schemaHolder.addOption(++id, "116");
            schemaHolder.addOption(++id, "118");
            schemaHolder.addOption(++id, "120");
            schemaHolder.addOption(++id, "122");
            schemaHolder.addOption(++id, "124");
            schemaHolder.addOption(++id, "126");
            schemaHolder.addOption(++id, "128");
            schemaHolder.addOption(++id, "130");
            schemaHolder.addOption(++id, "132");
            schemaHolder.addOption(++id, "134");
            schemaHolder.addOption(++id, "136");
            schemaHolder.addOption(++id, "138");
            schemaHolder.addOption(++id, "140");
            schemaHolder.addOption(++id, "142");
            schemaHolder.addOption(++id, "144");
            schemaHolder.addOption(++id, "146");
            schemaHolder.addOption(++id, "148");
            schemaHolder.addOption(++id, "150");
            schemaHolder.addOption(++id, "152");
            schemaHolder.addOption(++id, "154");
            schemaHolder.addOption(++id, "156");
            schemaHolder.addOption(++id, "158");
            schemaHolder.addOption(++id, "160");
            schemaHolder.addOption(++id, "162");
            schemaHolder.addOption(++id, "164");
            schemaHolder.addOption(++id, "166");
            schemaHolder.addOption(++id, "168");
            schemaHolder.addOption(++id, "170");
            schemaHolder.addOption(++id, "172");
            schemaHolder.addOption(++id, "174");
            schemaHolder.addOption(++id, "176");
            schemaHolder.addOption(++id, "178");
            schemaHolder.addOption(++id, "180");
            schemaHolder.addOption(++id, "182");
            schemaHolder.addOption(++id, "184");
            schemaHolder.addOption(++id, "186");
            schemaHolder.addOption(++id, "188");
            schemaHolder.addOption(++id, "190");
            schemaHolder.addOption(++id, "192");
            schemaHolder.addOption(++id, "194");
            schemaHolder.addOption(++id, "196");
            schemaHolder.addOption(++id, "198");
            schemaHolder.addOption(++id, "200");
            schemaHolder.addOption(++id, "202");
            schemaHolder.addOption(++id, "204");
            schemaHolder.addOption(++id, "206");
            schemaHolder.addOption(++id, "208");
            schemaHolder.addOption(++id, "210");
            schemaHolder.addOption(++id, "212");
            schemaHolder.addOption(++id, "214");
            schemaHolder.addOption(++id, "216");
            schemaHolder.addOption(++id, "218");
            schemaHolder.addOption(++id, "220");
            schemaHolder.addOption(++id, "222");
            schemaHolder.addOption(++id, "224");
            schemaHolder.addOption(++id, "226");
            schemaHolder.addOption(++id, "228");
            schemaHolder.addOption(++id, "230");
            schemaHolder.addOption(++id, "232");
            schemaHolder.addOption(++id, "234");
            schemaHolder.addOption(++id, "236");
            schemaHolder.addOption(++id, "238");
            schemaHolder.addOption(++id, "240");
            schemaHolder.addOption(++id, "242");
            schemaHolder.addOption(++id, "244");
            schemaHolder.addOption(++id, "246");
            schemaHolder.addOption(++id, "248");
            schemaHolder.addOption(++id, "250");
            schemaHolder.addOption(++id, "252");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);

            schemaHolder = new SchemaHolder(83, 267,
                    UUID.fromString("00008888-8888-8888-8888-88888888010B"),
                    "V-Stall", "Speed threshold (knots) that causes a landing event");

            // V-Stall code n is also 2n knots, from code 0 (0) to code 62 (124), 63 options.
            schemaHolder.addOption(id = 0, "0");
            schemaHolder.addOption(++id, "2");
            schemaHolder.addOption(++id, "4");
            schemaHolder.addOption(++id, "6");
            schemaHolder.addOption(++id, "8");
            schemaHolder.addOption(++id, "10");
            schemaHolder.addOption(++id, "12");
            schemaHolder.addOption(++id, "14");
            schemaHolder.addOption(++id, "16");
            schemaHolder.addOption(++id, "18");
            schemaHolder.addOption(++id, "20");
            schemaHolder.addOption(++id, "22");
            schemaHolder.addOption(++id, "24");
            schemaHolder.addOption(++id, "26");
            schemaHolder.addOption(++id, "28");
            schemaHolder.addOption(++id, "30");
            schemaHolder.addOption(++id, "32");
            schemaHolder.addOption(++id, "34");
            schemaHolder.addOption(++id, "36");
            schemaHolder.addOption(++id, "38");
            schemaHolder.addOption(++id, "40");
            schemaHolder.addOption(++id, "42");
            schemaHolder.addOption(++id, "44");
            schemaHolder.addOption(++id, "46");
            schemaHolder.addOption(++id, "48");
            schemaHolder.addOption(++id, "50");
            schemaHolder.addOption(++id, "52");
            schemaHolder.addOption(++id, "54");
            schemaHolder.addOption(++id, "56");
            schemaHolder.addOption(++id, "58");
            schemaHolder.addOption(++id, "60");
            schemaHolder.addOption(++id, "62");
            schemaHolder.addOption(++id, "64");
            schemaHolder.addOption(++id, "66");
            schemaHolder.addOption(++id, "68");
            schemaHolder.addOption(++id, "70");
            schemaHolder.addOption(++id, "72");
            schemaHolder.addOption(++id, "74");
            schemaHolder.addOption(++id, "76");
            schemaHolder.addOption(++id, "78");
            schemaHolder.addOption(++id, "80");
            schemaHolder.addOption(++id, "82");
            schemaHolder.addOption(++id, "84");
            schemaHolder.addOption(++id, "86");
            schemaHolder.addOption(++id, "88");
            schemaHolder.addOption(++id, "90");
            schemaHolder.addOption(++id, "92");
            schemaHolder.addOption(++id, "94");
            schemaHolder.addOption(++id, "96");
            schemaHolder.addOption(++id, "98");
            schemaHolder.addOption(++id, "100");
            schemaHolder.addOption(++id, "102");
            schemaHolder.addOption(++id, "104");
            schemaHolder.addOption(++id, "106");
            schemaHolder.addOption(++id, "108");
            schemaHolder.addOption(++id, "110");
            schemaHolder.addOption(++id, "112");
            schemaHolder.addOption(++id, "114");
            schemaHolder.addOption(++id, "116");
            schemaHolder.addOption(++id, "118");
            schemaHolder.addOption(++id, "120");
            schemaHolder.addOption(++id, "122");
            schemaHolder.addOption(++id, "124");

            allSettings.add(schemaHolder);
            airborneAlerts.add(schemaHolder);
        }
    }

    /**
     * Feature 36 adds auto resume (codes 0 and 1) and its distance (codes 0 to 3 for 2, 3, 5 and
     * 10 km) to advanced tracking. buildGroupTree shows that group only under the same flag.
     */
    public final void addAdvancedTrackingSettings() {
        SchemaHolder schemaHolder;
        int id;

        if (FeatureFlags.hasFeature(this, 36)) {
            schemaHolder = new SchemaHolder(78, 263,
                    UUID.fromString("00008888-8888-8888-8888-888888880107"),
                    "Auto Resume Enabled", "If suspended, tracking will " +
                    "automatically resume if the device travels a certain distance");

            schemaHolder.addOption(id = 0, "Off");
            schemaHolder.addOption(++id, "On");
            allSettings.add(schemaHolder);
            advancedTracking.add(schemaHolder);

            schemaHolder = new SchemaHolder(79, 264,
                    UUID.fromString("00008888-8888-8888-8888-888888880108"),
                    "Auto Resume Distance", "The distance at which auto-resume will be triggered");

            schemaHolder.addOption(id = 0, "2km");
            schemaHolder.addOption(++id, "3km");
            schemaHolder.addOption(++id, "5km");
            schemaHolder.addOption(++id, "10km");

            allSettings.add(schemaHolder);
            advancedTracking.add(schemaHolder);

            // Created under feature 36 but filed in advanced settings, a group buildGroupTree
            // always includes. Codes 0 to 2 are none, internal and external.
            schemaHolder = new SchemaHolder(81, 262,
                    UUID.fromString("00008888-8888-8888-8888-888888880106"),
                    "Debug Log Mode", "Logz data can be output or stored for debug purposes");

            schemaHolder.addOption(id = 0, "None");
            schemaHolder.addOption(++id, "Internal");
            schemaHolder.addOption(++id, "External");

            allSettings.add(schemaHolder);
            advancedSettings.add(schemaHolder);
        }
    }

    /**
     * Creates state entries that go into allSettings only. GPS, Iridium and Power have no options.
     * The context, watch-me and self-test entries depend on features 39, 43 and 41. Called first
     * by the constructor, so these lead allSettings and win any first-match lookup they take part
     * in.
     */
    public final void addContextSettings() {
        SchemaHolder schemaHolder;
        schemaHolder = new SchemaHolder(52, UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848"),
                "GPS", "");
        allSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(53, UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500"),
                "Iridium", "");
        allSettings.add(schemaHolder);

        schemaHolder = new SchemaHolder(54, UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e"),
                "Power", "");
        allSettings.add(schemaHolder);

        // Context codes 0 to 3 are always present under feature 39. Codes 4 and 5, the two
        // distress variants, need feature 44 as well.
        if (FeatureFlags.hasFeature(this, 39)) {
            schemaHolder = new SchemaHolder(84, 269, UUID.fromString("00008888-8888-8888-8888-88888888010D"),
                    "Context", "");
            schemaHolder.addOption(0, "Off");
            schemaHolder.addOption(1, "Distress");
            schemaHolder.addOption(2, "Cellular");
            schemaHolder.addOption(3, "Satellite");
            if (FeatureFlags.hasFeature(this, 44)) {
                schemaHolder.addOption(4, "Distress (Cellular TX)");
                schemaHolder.addOption(5, "Distress (Satellite TX)");
            }
            allSettings.add(schemaHolder);
        }
        // Options are added in code order 0, 2, 1, 3. Code 2 is on, while codes 1 and 3 are the
        // pending states.
        if (FeatureFlags.hasFeature(this, 43)) {
            schemaHolder = new SchemaHolder(85, 270, UUID.fromString("00008888-8888-8888-8888-88888888010E"),
                    "Watch Me State", "");
            schemaHolder.addOption(0, "Off");
            schemaHolder.addOption(2, "On");
            schemaHolder.addOption(1, "On (Pending)");
            schemaHolder.addOption(3, "Off (Pending)");

            allSettings.add(schemaHolder);
        }
        // The self-test holder gets no options, and its first number 84 is the same as the context
        // holder's.
        if (FeatureFlags.hasFeature(this, 41)) {
            allSettings.add(new SchemaHolder(84, 271,
                    UUID.fromString("00008888-8888-8888-8888-88888888010F"),
                    "Self Test Result", ""));
        }
    }

    /**
     * Puts into settingsByCode only entries whose id exceeds 0xff (255); lower ids stay out, which
     * is why findSetting answers null for them. If two indexed entries share an id, the later one
     * replaces the earlier in the map, the opposite of the first-match loops. Entries added to
     * allSettings after this runs are never indexed.
     */
    public final void indexExtendedSettings() {
        for (SchemaHolder setting : allSettings) {
            int id = setting.id;
            if (id > 0xff) {
                settingsByCode.put((Integer) id, setting);
            }
        }
    }

    /**
     * Picks a product name, wraps each category list in a SettingGroup and nests the groups under
     * Tracking, Alerts, Settings and other headings. Local variables here share names with the
     * category fields, so this. is needed wherever a field list is meant.
     */
    public final void buildGroupTree() {
        App.getInstance();
        String modulename;
        // The package name only decides between two names for RockFleet and RockStar. RockAir is
        // tested first, then RockFleet, then RockStar; a unit matching none is called "Device".
        Boolean isYbconnect = App.appContext.getPackageName().contains("ybconnect");

        if (FeatureFlags.isRockAir(this)) {
            modulename = "RockAIR";
        } else if (FeatureFlags.isRockFleet(this)) {
            if (isYbconnect) {
                modulename = "YB3i";
            } else {
                modulename = "RockFLEET";
            }
        } else if (FeatureFlags.isRockStar(this)) {
            if (isYbconnect) {
                modulename = "YB3";
            } else {
                modulename = "RockSTAR";
            }
        } else {
            modulename = "Device";
        }

        // nogroups is one empty list shared as the child list of every leaf group. noSettings
        // gives the Alerts group no entries of its own, only children.
        ArrayList<SettingGroup> nogroups = new ArrayList<>();
        ArrayList<SchemaHolder> noSettings = new ArrayList<>();
        String info;

        //
        // Tracking settings
        //

        info = modulename.concat(" will use these settings for routine position reporting " +
                "when in Cellular context");

        // concat puts the product name first, e.g. "RockAIR will use these settings for routine
        // position reporting when in Cellular context".
        SettingGroup cellularTracking = new SettingGroup("Tracking > Cellular Context", info,
                this.cellularTracking, nogroups);

        info = modulename.concat(" will use these settings for routine position reporting " +
                "when in satellite context");
        SettingGroup satelliteTracking = new SettingGroup("Tracking > Satellite Context", info,
                this.satelliteTracking, nogroups);

        info = modulename.concat(" can automatically switch from normal routine tracking " +
                "rate, to burst mode rate when activity is detected");
        SettingGroup activitySenseTracking = new SettingGroup("Tracking > ActivitySense", info,
                this.activitySenseTracking, nogroups);

        info = modulename.concat(" will use these settings for routine position reporting "
                + "when in Distress context");
        SettingGroup distressContext = new SettingGroup("Tracking > Distress Context", info,
                this.distressTracking, nogroups);

        SettingGroup advancedTracking = new SettingGroup("Tracking > Advanced", "",
                this.advancedTracking, nogroups);

        // Children are added in the order satellite, then cellular and distress with feature 28
        // (cellular also needs hardware), then ActivitySense, then advanced with feature 36.
        // Groups not added are still built above; their lists are empty in those cases, because
        // the same flags gate the entries.
        ArrayList<SettingGroup> trackingChildren = new ArrayList<>();
        trackingChildren.add(satelliteTracking);
        if (FeatureFlags.hasFeature(this, 28)) {
            if (App.getInstance().hasCellular()) {
                trackingChildren.add(cellularTracking);
            }
            trackingChildren.add(distressContext);
        }
        trackingChildren.add(activitySenseTracking);

        if (FeatureFlags.hasFeature(this, 36)) {
            trackingChildren.add(advancedTracking);
        }

        // Holds the routine tracking switch directly, with the context groups as children. Only
        // this group is marked expanded here.
        SettingGroup trackingSettings = new SettingGroup("Tracking", "",
                this.trackingSettings, trackingChildren);
        trackingSettings.expanded = true;

        //
        // Settings
        //

        SettingGroup gpsSettings = new SettingGroup("Settings > GPS", "Advanced GPS settings",
                this.gpsSettings, nogroups);

        // GPS and Advanced are always included, even when flags 21, 30 and 36 leave the advanced
        // list empty.
        ArrayList<SettingGroup> settingsChildren = FlowUtils.listOf(new SettingGroup[]{gpsSettings,
                new SettingGroup("Settings > Advanced", "", this.advancedSettings, nogroups)});

        // General settings hold entries gated by features 9, 12 and 14: external power mode,
        // notification style and GPRS strategy.
        SettingGroup settings = new SettingGroup("Settings", "",
                generalSettings, settingsChildren);

        //
        // Mailbox settings
        //

        SettingGroup mailbox = new SettingGroup("Mailbox", "",
                mailboxSettings, nogroups);

        SettingGroup logging = new SettingGroup("Logging", "",
                loggingSettings, nogroups);

        SettingGroup externalData = new SettingGroup("External Data", "",
                externalDataSettings, nogroups);

        //
        // Alerts
        //

        SettingGroup temperatureAlerts = new SettingGroup("Alerts > Temperature",
                "An alert can be transmitted if the temperature is above or below defined " +
                        "thresholds", this.temperatureAlerts, nogroups);

        SettingGroup powerLossAlerts = new SettingGroup("Alerts > Power Loss",
                "An alert can be transmitted if the external power supply is removed",
                this.powerLossAlerts, nogroups);

        // The product name sits mid-sentence here, so the text is built from three pieces instead
        // of with concat.
        info = Strings.format("An alert can be transmitted if ", modulename, " travels further " +
                "than a specified distance from a fixed point, or transitions a " +
                "pre-programmed polyfence");
        SettingGroup geofenceAlerts = new SettingGroup("Alerts > Geofence", info,
                this.geofenceAlerts, nogroups);

        SettingGroup collisionAlerts = new SettingGroup("Alerts > Collision",
                "An alert can be transmitted if a collision is detected", this.collisionAlerts,
                nogroups);

        SettingGroup airborne = new SettingGroup("Alerts > Airbourne",
                "Alerts for airborne-specific features", this.airborneAlerts, nogroups);


        ArrayList<SettingGroup> alertChildren = FlowUtils.newList();

        // The airborne group is included only with feature 36 and placed second, although its
        // entries come from features 35 and 37.
        if (FeatureFlags.hasFeature(this, 36)) {
            alertChildren = FlowUtils.listOf(new SettingGroup[]{collisionAlerts, airborne,
                    geofenceAlerts, powerLossAlerts, temperatureAlerts});
        } else {
            alertChildren = FlowUtils.listOf(new SettingGroup[]{collisionAlerts,
                    geofenceAlerts, powerLossAlerts, temperatureAlerts});
        }

        // The Alerts group has no entries of its own; all its content sits in its children.
        SettingGroup alertSettings = new SettingGroup("Alerts", "", noSettings,
                alertChildren);

        //
        // Root config
        //

        ArrayList<SettingGroup> children = FlowUtils.listOf(new SettingGroup[]{trackingSettings,
                alertSettings, mailbox, externalData, settings, logging});
    }

    /**
     * Maps a query code to an entry. Five codes (217, 221, 225, 228 and 231) are redirected to
     * findSettingByKey with 60, 59, 61, 62 and 63; the result is null when no entry in allSettings
     * has that key. Any other code up to 255 returns null, and codes above 255 are looked up in
     * settingsByCode, null when absent. For example, findSetting(100) is null.
     */
    public final SchemaHolder findSetting(int id) {
        // Cellular query codes map onto the keys of their schema entries
        if (id == 225) {
            return findSettingByKey(61);
        } else if (id == 228) {
            return findSettingByKey(62);
        } else if (id == 217) {
            return findSettingByKey(60);
        } else if (id == 221) {
            return findSettingByKey(59);
        } else if (id == 231) {
            return findSettingByKey(63);
        }

        // The redirects must come before this test, because all five codes are below 256 and would
        // otherwise return null.
        if (id <= 0xff) {
            return null;
        }
        return settingsByCode.get(id);
    }

    /**
     * Scans allSettings in insertion order and returns the first entry whose uuid equals the
     * argument, or null when none matches. When entries share a UUID, the earliest added wins,
     * which makes construction order part of the result.
     */
    public final SchemaHolder findSettingByUuid(UUID uuid) {
        for (SchemaHolder setting : allSettings) {
            if (setting.uuid.equals(uuid))
                return setting;
        }
        return null;
    }

    /**
     * Same first-match scan on the key field, so among entries sharing a key the one added first
     * is returned; null when none matches.
     */
    public final SchemaHolder findSettingByKey(int key) {
        for (SchemaHolder setting : allSettings) {
            if (setting.key == key)
                return setting;
        }
        return null;
    }

    /**
     * Stored from the constructor argument. The add methods call App.getInstance() instead of
     * reading this field.
     */
    public final App app;
    /**
     * Not final because the constructor sets it to null as its last step. It holds the application
     * context only while entries are being built.
     */
    public Context context;
    /**
     * Both come from the constructor, rootSubtitle from its unitDescription argument. Nothing in
     * this class reads them.
     */
    public final String rootTitle;
    public final String rootSubtitle;
    /**
     * Keyed by setting.id, holding only entries whose id exceeds 255, as filled by
     * indexExtendedSettings.
     */
    public final HashMap<Integer, SchemaHolder> settingsByCode;
    public final ArrayList<SchemaHolder> trackingSettings;
    public final ArrayList<SchemaHolder> cellularTracking;
    public final ArrayList<SchemaHolder> satelliteTracking;
    public final ArrayList<SchemaHolder> activitySenseTracking;
    public final ArrayList<SchemaHolder> distressTracking;
    public final ArrayList<SchemaHolder> advancedTracking;
    public final ArrayList<SchemaHolder> generalSettings;
    public final ArrayList<SchemaHolder> gpsSettings;
    public final ArrayList<SchemaHolder> advancedSettings;
    public final ArrayList<SchemaHolder> mailboxSettings;
    public final ArrayList<SchemaHolder> loggingSettings;
    public final ArrayList<SchemaHolder> externalDataSettings;
    public final ArrayList<SchemaHolder> temperatureAlerts;
    public final ArrayList<SchemaHolder> powerLossAlerts;
    public final ArrayList<SchemaHolder> geofenceAlerts;
    public final ArrayList<SchemaHolder> collisionAlerts;
    public final ArrayList<SchemaHolder> airborneAlerts;

    /**
     * Initialized by a field initializer, so it already exists when addContextSettings adds the
     * first entries. The category lists, by contrast, are assigned in the constructor body.
     */
    public final ArrayList<SchemaHolder> allSettings = new ArrayList<>();

    /**
     * Returns the live list itself, so getAllSettings().add and allSettings.add are
     * interchangeable. Entries added through it after construction are neither indexed in
     * settingsByCode nor placed in any group.
     */
    public final ArrayList<SchemaHolder> getAllSettings() {
        return allSettings;
    }
}
