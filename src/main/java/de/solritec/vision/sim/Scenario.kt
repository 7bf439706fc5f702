/*
 * Defines a fixed set of combined vision-impairment presets, each pairing a German title and
 * description with a list of ScenarioItem entries. Each item names one Condition with a severity
 * and a variant index, so one preset applies several conditions together. Presets come back from
 * entries and values() in the order written here, and each item list keeps its written order.
 * Nothing here checks severity or variant ranges; the values are the literals below.
 */
package de.solritec.vision.sim

/**
 * Kombinations-Szenarien. Reale Augenkrankheiten treten oft gleichzeitig auf.
 */
enum class Scenario(
    val title: String,
    val description: String,
    val items: List<ScenarioItem>,
) {
    /**
     * PRESBYOPIA gets 1f, the largest severity used in any preset, and takes variant 0 from the
     * ScenarioItem default because no third argument is passed.
     */
    OLD_AGE(
        "Hohes Alter (80 Jahre)",
        "Alterssichtigkeit, beginnender Grauer Star und eine frühe trockene AMD – eine sehr häufige Kombination.",
        listOf(
            ScenarioItem(Condition.PRESBYOPIA, 1f),
            ScenarioItem(Condition.CATARACT, 0.35f, 0),
            ScenarioItem(Condition.AMD, 0.20f, 0),
        ),
    ),
    /**
     * CATARACT passes variant 1 here, while OLD_AGE passes 0, so one Condition can appear with
     * different variant indexes in different scenarios.
     */
    DIABETES(
        "Langjähriger Diabetes",
        "Diabetische Retinopathie und eine hintere Schalentrübung der Linse.",
        listOf(
            ScenarioItem(Condition.DIABETIC, 0.55f),
            ScenarioItem(Condition.CATARACT, 0.30f, 1),
        ),
    ),
    GLAUCOMA_CATARACT(
        "Glaukom + Grauer Star",
        "Gesichtsfeldausfälle des Glaukoms verstärkt durch Streulicht und Kontrastverlust.",
        listOf(
            ScenarioItem(Condition.GLAUCOMA, 0.55f),
            ScenarioItem(Condition.CATARACT, 0.40f, 0),
        ),
    ),
    /**
     * All three items set a variant explicitly; only NYSTAGMUS uses 1.
     */
    MS(
        "Multiple Sklerose (Schub)",
        "Optikusneuritis mit Rotentsättigung, dazu leichte Doppelbilder und Rucknystagmus.",
        listOf(
            ScenarioItem(Condition.OPTIC_NEURITIS, 0.60f, 0),
            ScenarioItem(Condition.DIPLOPIA, 0.15f, 0),
            ScenarioItem(Condition.NYSTAGMUS, 0.10f, 1),
        ),
    ),
    /**
     * The left side named in the description is not stored separately; the item holds only
     * severity 1f and variant 0.
     */
    STROKE(
        "Nach einem Schlaganfall",
        "Homonyme Hemianopsie nach links und Doppelbilder durch eine Augenmuskelparese.",
        listOf(
            ScenarioItem(Condition.HEMIANOPIA, 1f, 0),
            ScenarioItem(Condition.DIPLOPIA, 0.20f, 0),
        ),
    ),
    USHER(
        "Usher-Syndrom Typ 2",
        "Retinitis pigmentosa mit hinterer Schalentrübung (häufige Begleiterscheinung); dazu kommt eine Hörbehinderung.",
        listOf(
            ScenarioItem(Condition.RETINITIS_PIGMENTOSA, 0.65f),
            ScenarioItem(Condition.CATARACT, 0.25f, 1),
        ),
    ),
    ALBINISM(
        "Albinismus",
        "Reduzierte Sehschärfe, Blendung, Nystagmus und der häufig begleitende Astigmatismus.",
        listOf(
            ScenarioItem(Condition.ALBINISM, 0.50f),
            ScenarioItem(Condition.ASTIGMATISM, 0.45f, 0),
        ),
    ),

    /**
     * ASTIGMATISM uses variant 2, the highest index in any preset; FLOATERS omits it and gets 0.
     */
    HIGH_MYOPIA(
        "Hohe Kurzsichtigkeit",
        "\u22126 dpt mit Hornhautverkrümmung und Glaskörpertrübungen.",
        listOf(
            ScenarioItem(Condition.MYOPIA, 0.72f),
            ScenarioItem(Condition.ASTIGMATISM, 0.25f, 2),
            ScenarioItem(Condition.FLOATERS, 0.40f),
        ),
    ),
    NIGHT_DRIVE(
        "Nachtfahrt mit 70",
        "Alterssichtigkeit, Kernkatarakt und Hornhautveränderungen: Scheinwerfer blenden, Halos um Lichter.",
        listOf(
            ScenarioItem(Condition.PRESBYOPIA, 0.75f),
            ScenarioItem(Condition.CATARACT, 0.45f, 0),
            ScenarioItem(Condition.CORNEAL_EDEMA, 0.30f, 1),
        ),
    ),
    /**
     * Single-item presets like this and PARTY_NIGHT still use listOf because items is typed as
     * List<ScenarioItem>.
     */
    EYE_DOCTOR(
        "Nach dem Augenarzttermin",
        "Getropfte Pupillen: Blendung und keine Naheinstellung für einige Stunden.",
        listOf(
            ScenarioItem(Condition.MYDRIASIS, 0.90f),
        ),
    ),
    PARTY_NIGHT(
        "Nachts nach der Party",
        "Etwa 1,2 \u2030 Alkohol bei Dunkelheit – Kontrast, Doppelbilder, Tunnelblick.",
        listOf(
            ScenarioItem(Condition.ALCOHOL, 0.53f),
        ),
    ),
    RHEUMA(
        "Rheuma-Therapie über viele Jahre",
        "Chloroquin-Makulopathie mit Ringskotom und beginnendem Grauen Star durch Kortison.",
        listOf(
            ScenarioItem(Condition.CHLOROQUINE, 0.55f),
            ScenarioItem(Condition.CATARACT, 0.30f, 1),
        ),
    ),
    /**
     * MYOPIA at 0.10f ties NYSTAGMUS in MS for the smallest severity; DRY_EYE passes variant 0
     * explicitly, which equals the default.
     */
    SCREEN_DAY(
        "Langer Bildschirmtag",
        "Trockenes Auge mit leichter unkorrigierter Kurzsichtigkeit.",
        listOf(
            ScenarioItem(Condition.DRY_EYE, 0.60f, 0),
            ScenarioItem(Condition.MYOPIA, 0.10f),
        ),
    ),
}
