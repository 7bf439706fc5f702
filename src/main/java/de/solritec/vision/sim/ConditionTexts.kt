/*
 * Supplies the in-app knowledge texts as compile-time string constants: four public general
 * chapters and, through infoFor, one ConditionInfo record per Condition. Citation strings and a
 * shared colour hint are private constants that several entries reference, so editing one of them
 * changes every entry that lists it. infoFor is a single when expression whose branches each build
 * a new ConditionInfo from literals using named arguments; it reads and keeps no state, so calls
 * may come in any order. Numbers inside the strings are display text only and feed no calculation
 * here.
 */
package de.solritec.vision.sim

/**
 * Texte des In-App-Wissens: Hintergrund je Erkrankung sowie allgemeine Kapitel
 * (Bedienung, Methodik, Grenzen). Deutsch – Zielgruppe der App.
 */
object ConditionTexts {

    /**
     * General chapter on how the processing works, built as one constant concatenation. Segments
     * are joined with no separator, so every word break depends on the trailing space of a
     * segment, and "\n\n" marks each paragraph break. The arrow chain gives the processing stages
     * in order, and the two sample values (an 8° scotoma, −2 dpt blur) are plain text. Nothing
     * derives this string from settings, so it stays accurate only if it is edited by hand
     * together with the behaviour it describes.
     */
    const val ABOUT_HOW = "SolriTec Vision verarbeitet das Kamerabild in Echtzeit auf der Grafikkarte. " +
        "Alle Effekte werden in Grad Sehwinkel berechnet: Aus Brennweite und Sensorgröße der Kamera " +
        "wird bestimmt, wie viel Sehwinkel ein Bildpixel abdeckt. Dadurch entspricht z. B. ein " +
        "Zentralskotom von 8° oder eine Unschärfe von −2 dpt auch im Bild der klinischen Größe.\n\n" +
        "Die App nutzt außerdem die Messwerte der Kamera: Der Autofokus liefert die Entfernung des " +
        "betrachteten Objekts (für Kurz-, Weit- und Alterssichtigkeit), die Belichtung die " +
        "Umgebungshelligkeit (für Pupillengröße, Blendung und Nachtblindheit).\n\n" +
        "Die Verarbeitung folgt dem Weg des Lichts: Augenbewegung → Optik (Unschärfe, Doppelbilder, " +
        "Halos, Streulicht, Linsenfärbung) → Netzhaut (Gesichtsfeldausfälle, Kontrast, Dunkeladaptation) " +
        "→ Zapfen (Farbsehen) → Gehirn (Aura, Visual Snow, Nachbilder). Mehrere Einschränkungen lassen " +
        "sich kombinieren."

    /**
     * Limits chapter: each bullet starts with "• " and ends with "\n", and "\n\n" sets the closing
     * disclaimer apart as its own paragraph. The emergency symptoms named at the end (flashes, a
     * shadow, double images) match the helpfulness texts of RETINAL_DETACHMENT, FLOATERS and
     * DIPLOPIA below. Because these are independent literals, changing the wording in one place
     * does not update the others.
     */
    const val ABOUT_LIMITS = "Grenzen jeder Simulation:\n" +
        "• Blickbewegungen: Echte Ausfälle wandern mit dem Blick. Die App kennt deinen Blick nicht – " +
        "nutze die Fixierhilfe oder verschiebe den Blickpunkt mit dem Finger.\n" +
        "• Das Gehirn passt sich an: Betroffene nutzen Kopf- und Augenbewegungen, Erfahrung und oft " +
        "jahrelange Anpassung. Eine Simulation zeigt den Moment, nicht das Leben mit der Einschränkung.\n" +
        "• Jede Erkrankung verläuft individuell; die Simulation zeigt ein typisches Bild.\n" +
        "• Kamera und Display haben einen kleineren Kontrast- und Helligkeitsumfang als die Realität; " +
        "Blendung kann nur angedeutet werden.\n" +
        "• Tiefe: Der Autofokus misst die Entfernung in der Bildmitte; das ganze Bild wird für diese " +
        "Entfernung berechnet.\n\n" +
        "Diese App ersetzt keine augenärztliche Untersuchung. Bei Sehveränderungen wende dich bitte " +
        "an eine Augenärztin oder einen Augenarzt. Plötzliche Sehverschlechterung, Lichtblitze, ein " +
        "Schatten oder Doppelbilder sind ein Notfall."

    /**
     * Chapter on the "1:1" mode and on the test charts, which depend on the configured
     * eye-to-display distance. As a worked example of the geometry the text describes: a display 7
     * cm wide seen from 30 cm covers 2 × atan(3.5 / 30) ≈ 13.3°. The camera image must then show
     * that same 13.3° of the scene for its content to look life-size. The typographic quotes „ and
     * “ are literal characters inside the Kotlin string and need no escaping.
     */
    const val ABOUT_REAL_SIZE = "Im Modus „1:1“ wird die Kamera so gezoomt, dass das Bild auf dem " +
        "Display genau so groß erscheint wie die Welt dahinter (bei dem eingestellten Abstand zwischen " +
        "Augen und Display). Dann stimmen Unschärfe und Ausfallgrößen auch für dein Auge. Auch die " +
        "Testtafeln werden immer 1:1 für diesen Abstand gezeichnet."

    /**
     * Usage chapter that names controls by their quoted labels and by the literal glyphs ▶ and ⓘ.
     * These names are plain text, so if a control is renamed or moved the text goes stale with no
     * compile error. The bullets use the same "• … \n" pattern as ABOUT_LIMITS. The last bullet is
     * the only place in this object that mentions the VR mode.
     */
    const val ABOUT_USAGE = "• „Sehbeeinträchtigung wählen“ öffnet den Katalog mit Suche; " +
        "„Kombinieren“ fügt weitere hinzu.\n" +
        "• Der Regler stellt den Schweregrad ein, ▶ spielt den Verlauf der Erkrankung ab, " +
        "ⓘ zeigt den Hintergrund.\n" +
        "• Tippe ins Bild, um alle Bedienelemente aus- und einzublenden.\n" +
        "• Ziehe mit dem Finger, um den Blickpunkt zu verschieben – Gesichtsfeldausfälle wandern mit. " +
        "Doppeltippen setzt ihn zurück.\n" +
        "• Oben rechts: Fixierhilfe (aus / Punkt / Kreuz), Foto speichern und das Menü mit " +
        "Vergleichsansicht, VR-Brille, Testtafeln und Einstellungen.\n" +
        "• Im VR-Modus legst du das Handy quer in eine Cardboard-kompatible Brille."

    // Wichtige Quellenverweise (abgekürzt in den Texten).
    private const val MACHADO = "Machado GM, Oliveira MM, Fernandes LAF (2009): A Physiologically-based " +
        "Model for Simulation of Color Vision Deficiency. IEEE Transactions on Visualization and " +
        "Computer Graphics 15(6):1291–1298."
    /**
     * Citation shared by the literature lists of AMD, DIABETIC and RETINITIS_PIGMENTOSA. Being a
     * private const, it is reachable only inside this object, and one edit here changes all three
     * entries.
     */
    private const val JONES = "Jones PR, Ometto G (2018): Degraded Reality: Using VR/AR to simulate " +
        "visual impairments. IEEE Workshop on Augmented and Virtual Realities for Good (VAR4Good)."
    /**
     * Most widely shared citation: it appears in the literature lists of ACHROMATOPSIA, MYOPIA,
     * HYPEROPIA, PRESBYOPIA, ASTIGMATISM, KERATOCONUS, ALBINISM and MYDRIASIS. Several simulation
     * strings also cite it in short form inside their prose. No code links that short form to this
     * constant, so removing it from a list leaves the in-text mention in place.
     */
    private const val SMITH = "Smith G (1991): Relation between spherical refractive error and visual " +
        "acuity. Optometry and Vision Science 68(8):591–598."
    /**
     * Citation used by MYOPIA, HYPEROPIA, PRESBYOPIA and MYDRIASIS. These are the entries whose
     * simulation text makes pupil size, and with it the blur, depend on ambient light or on a
     * fixed pupil.
     */
    private const val WATSON = "Watson AB, Yellott JI (2012): A unified formula for light-adapted pupil " +
        "size. Journal of Vision 12(10):12."
    /**
     * Straylight citation shared by CATARACT, CORNEAL_EDEMA, ALBINISM, AFTER_CATARACT and
     * CORNEAL_SCAR. Each of those simulation texts describes a veil or glare caused by scattered
     * light.
     */
    private const val VDBERG = "van den Berg TJTP (1995): Analysis of intraocular straylight, especially " +
        "in relation to age. Optometry and Vision Science 72(2):52–59."
    /**
     * Prevalence citation used only by the PROTAN and DEUTAN entries. Their facts strings give the
     * percentages of affected men.
     */
    private const val BIRCH = "Birch J (2012): Worldwide prevalence of red-green color deficiency. " +
        "Journal of the Optical Society of America A 29(3):313–320."
    /**
     * Citation for the age–accommodation formula that the HYPEROPIA and PRESBYOPIA texts quote as
     * 18,5 − 0,3 × Alter. Worked: at age 45 this gives 18.5 − 13.5 = 5.0 dpt, and at age 55 it
     * gives 2.0 dpt.
     */
    private const val HOFSTETTER = "Hofstetter HW (1950): Useful age-amplitude formula. Optometry World " +
        "38:42–45."
    /**
     * Single-line citation used by CATARACT and VITAMIN_A_DEFICIENCY. Both entries make
     * global-blindness statements in their facts text.
     */
    private const val WHO = "World Health Organization (2019): World report on vision. Genf: WHO."
    /**
     * Used only by GLAUCOMA, where it comes first in the literature list. The symptoms text cites
     * it in short form for its statement that lost areas are usually described as blurred rather
     * than black.
     */
    private const val CRABB = "Crabb DP, Smith ND, Glen FC, Burton R, Garway-Heath DF (2013): How does " +
        "glaucoma look? Patient perception of visual field loss. Ophthalmology 120(6):1120–1126."

    // Gemeinsame Barrierefreiheits-Hinweise
    private const val HELP_CONTRAST = "Kontrastreich gestalten (dunkle Schrift auf hellem Grund, " +
        "markierte Stufenkanten), gut und blendfrei beleuchten, große Schrift verwenden."
    /**
     * Shared helpfulness text for PROTAN, DEUTAN, TRITAN, BLUE_CONE_MONOCHROMACY and
     * CEREBRAL_ACHROMATOPSIA. ACHROMATOPSIA covers colour coding inline instead, so changing this
     * constant does not reach that entry.
     */
    private const val HELP_COLOR = "Information nie nur über Farbe vermitteln: zusätzlich " +
        "Beschriftungen, Muster, Symbole oder Helligkeitsunterschiede nutzen. Rot/Grün-Kombinationen " +
        "in Diagrammen vermeiden."

    /**
     * Maps a Condition to its background texts. The when is used as an expression without an else,
     * so the compiler requires a branch for every Condition value: adding a value without a branch
     * here fails the build instead of failing at run time. Each branch calls the ConditionInfo
     * constructor, so every call returns a new object built around the same interned constant
     * strings. Only the object and its literature list are new on each call. Each literature list
     * comes from listOf and cannot be modified through the List interface.
     */
    fun infoFor(c: Condition): ConditionInfo = when (c) {

        // Red-deficiency entry. The simulation text describes severity as a percentage where 100 %
        // means dichromacy, and it points to the colour plates under „Ansicht → Farbtafeln“. The
        // segments "L-Zapfen-" and "Empfindlichkeit" join with no space, forming one hyphenated
        // compound. Its facts string gives about 1 % + 1 %, which the DEUTAN total below builds
        // on.
        Condition.PROTAN -> ConditionInfo(
            description = "Bei der Protan-Störung fehlen die langwelligen L-Zapfen (Protanopie) oder " +
                "ihr Sehfarbstoff ist in Richtung der M-Zapfen verschoben (Protanomalie). Die Ursache " +
                "ist fast immer genetisch (X-chromosomal).",
            symptoms = "Rot und Grün, aber auch Orange, Braun und Oliv werden verwechselt. Rot wirkt " +
                "zusätzlich deutlich dunkler – eine rote Ampel oder rote Schrift auf Schwarz kann " +
                "schlecht sichtbar sein.",
            simulation = "Farbtransformation nach dem physiologischen Modell von Machado et al. (2009): Die " +
                "Zapfenantworten werden aus den Spektralempfindlichkeiten berechnet und die L-Zapfen-" +
                "Empfindlichkeit schrittweise zur M-Kurve verschoben (100 % = Dichromasie). Anwendung " +
                "im linearen RGB-Raum. Unter „Ansicht → Farbtafeln“ gibt es passende Testtafeln, " +
                "deren Zahlen bei 100 % verschwinden.",
            facts = "Etwa 1 % der Männer haben eine Protanopie, ca. 1 % eine Protanomalie; bei " +
                "Frauen sehr selten.",
            tip = "Suche reife Tomaten oder Erdbeeren zwischen Blättern, lies eine Ampel, prüfe " +
                "Ladekontroll-LEDs oder eine U-Bahn-Karte.",
            helpfulness = HELP_COLOR,
            literature = listOf(MACHADO, BIRCH),
        )

        // Green-deficiency entry; it shares HELP_COLOR, MACHADO and BIRCH with PROTAN. Worked
        // against the facts strings: about 5 % deuteranomaly plus 1 % deuteranopy here, plus
        // PROTAN's 1 % + 1 %, gives the quoted total of about 8 % of men. If any one of these
        // figures is edited, the total no longer adds up.
        Condition.DEUTAN -> ConditionInfo(
            description = "Bei der Deutan-Störung fehlen die mittelwelligen M-Zapfen (Deuteranopie) " +
                "oder ihr Sehfarbstoff ist zu den L-Zapfen verschoben (Deuteranomalie). Die " +
                "Deuteranomalie ist die häufigste Farbsehstörung überhaupt.",
            symptoms = "Rot-Grün-Verwechslungen, ohne dass Rot dunkler wirkt. Viele Betroffene " +
                "bemerken ihre Störung lange nicht; Probleme entstehen z. B. bei Karten, Diagrammen, " +
                "reifem vs. unreifem Obst oder Status-LEDs.",
            simulation = "Machado et al. (2009), M-Zapfen-Empfindlichkeit schrittweise zur L-Kurve verschoben; " +
                "100 % entspricht der Deuteranopie. Anwendung im linearen RGB-Raum.",
            facts = "Rund 5 % der Männer (Deuteranomalie) plus ca. 1 % (Deuteranopie); insgesamt " +
                "haben etwa 8 % der Männer und 0,5 % der Frauen nordeuropäischer Herkunft eine " +
                "Rot-Grün-Störung.",
            tip = "Betrachte Diagramme, Wanderkarten oder Kleidung und versuche Farben zu benennen. " +
                "Öffne die Farbtafeln unter „Ansicht“.",
            helpfulness = HELP_COLOR,
            literature = listOf(MACHADO, BIRCH),
        )

        // Blue-deficiency entry. Unlike PROTAN and DEUTAN it lists only MACHADO, with no
        // prevalence citation. The stated 1 : 10 000 equals 0.01 %. The acquired form mentioned in
        // the description is the one the DIABETIC simulation text refers to as a mild acquired
        // tritan defect.
        Condition.TRITAN -> ConditionInfo(
            description = "Störung der kurzwelligen S-Zapfen (Blau). Angeboren ist sie sehr selten " +
                "(autosomal-dominant), erworbene Blau-Gelb-Störungen sind dagegen häufig – etwa bei " +
                "Diabetes, Glaukom oder durch die altersbedingte Gelbfärbung der Linse.",
            symptoms = "Blau und Grün sowie Gelb und Violett/Rosa werden verwechselt; Gelb erscheint " +
                "oft rosa oder weißlich.",
            simulation = "Machado et al. (2009) mit simulierter Verschiebung bzw. Ausfall der S-Zapfen, Anwendung " +
                "im linearen RGB-Raum.",
            facts = "Angeboren etwa 1 : 10 000 oder seltener; erworbene Formen deutlich häufiger.",
            tip = "Achte auf den Himmel, Pflanzen und gelbe Markierungen (z. B. Warnschilder, " +
                "Textmarker).",
            helpfulness = HELP_COLOR,
            literature = listOf(MACHADO),
        )

        // Rod-only vision entry, with a visual acuity of about 0,1. The segments "Blau-" and
        // "Grün" join into "Blau-Grün". The simulation text ties the glare to ambient luminance
        // estimated from camera exposure, as the second paragraph of ABOUT_HOW does. Its
        // literature list mixes two inline citations with SMITH. Its helpfulness text is inline
        // rather than HELP_COLOR, though it also warns against colour coding.
        Condition.ACHROMATOPSIA -> ConditionInfo(
            description = "Seltene erbliche Erkrankung, bei der die Zapfen nicht funktionieren. " +
                "Gesehen wird ausschließlich mit den Stäbchen, die eigentlich für das Dämmerungssehen " +
                "gemacht sind.",
            symptoms = "Keine Farbwahrnehmung, stark reduzierte Sehschärfe (Visus meist um 0,1), " +
                "ausgeprägte Blendempfindlichkeit – bei Tageslicht sind die Stäbchen gesättigt, alles " +
                "wirkt überstrahlt. Häufig besteht ein Pendelnystagmus. In der Dämmerung sehen Betroffene " +
                "vergleichsweise gut.",
            simulation = "Die Helligkeit wird mit der skotopischen (Stäbchen-)Empfindlichkeit " +
                "berechnet (Näherung nach Larson et al. 1997); dadurch wirken Rottöne dunkel und Blau-" +
                "Grün hell. Die Überstrahlung hängt von der echten Umgebungsleuchtdichte ab, die aus " +
                "der Belichtung der Kamera geschätzt wird. Dazu kommen eine Visus-äquivalente " +
                "Unschärfe (Smith 1991) und ein leichtes Augenzittern. Da die Netzhautmitte (Foveola) keine " +
                "Stäbchen besitzt, entsteht dort ein kleiner zentraler Ausfall – Betroffene schauen " +
                "deshalb oft knapp am Ziel vorbei.",
            facts = "Etwa 1 : 30 000.",
            tip = "Geh vom Innenraum ins Sonnenlicht und zurück. Versuche Obst nach Reife zu sortieren.",
            helpfulness = "Blendschutz ermöglichen (Sitzplatz mit dem Rücken zum Fenster, " +
                "Kantenfilterbrillen, Kappe), Informationen nicht über Farbe codieren, Vergrößerung anbieten.",
            literature = listOf(
                "Aboshiha J, Dubis AM, Carroll J, Hardcastle AJ, Michaelides M (2016): The cone dysfunction " +
                    "syndromes. British Journal of Ophthalmology 100(1):115–121.",
                "Larson GW, Rushmeier H, Piatko C (1997): A visibility matching tone reproduction operator " +
                    "for high dynamic range scenes. IEEE TVCG 3(4):291–306.",
                SMITH,
            ),
        )

        // Near-sightedness entry. Worked from its own formulas: the far point is 1 / dioptres, so
        // −2 dpt sees sharply up to 0.5 m. The blur diameter is pupil × dioptres in mrad, so a 4
        // mm pupil at 2 dpt gives 8 mrad ≈ 0.46°, and a 6 mm pupil in the dark gives 12 mrad ≈
        // 0.69°. The segments "Umgebungs" and "helligkeit" join into one word. The literature list
        // has four entries.
        Condition.MYOPIA -> ConditionInfo(
            description = "Das Auge ist im Verhältnis zu seiner Brechkraft zu lang; Licht aus der " +
                "Ferne wird vor der Netzhaut gebündelt. Nur Objekte bis zum Fernpunkt (1 / Dioptrien) " +
                "sind scharf.",
            symptoms = "Alles in der Ferne ist verschwommen – Straßenschilder, Gesichter auf der " +
                "anderen Straßenseite, die Tafel. Nahe Dinge (Handy, Buch) sind scharf.",
            simulation = "Die App liest über den Autofokus der Kamera die Entfernung des anvisierten " +
                "Objekts und berechnet daraus, ob das Auge scharf stellen kann (Akkommodation). Die " +
                "verbleibende Defokussierung erzeugt – geometrische Optik – einen Unschärfekreis mit dem " +
                "Winkeldurchmesser Pupille × Dioptrien (mrad). Die Pupillengröße folgt der Umgebungs" +
                "helligkeit (de Groot & Gebhard, s. Watson & Yellott 2012): im Dunkeln wird alles unschärfer. Der " +
                "angezeigte Visus folgt Smith (1991). Zusätzlich wird die chromatische Aberration des Auges " +
                "berücksichtigt (Thibos et al. 1992): Blau ist stärker defokussiert als Rot, dadurch " +
                "entstehen leichte Farbsäume.",
            facts = "Etwa 30 % der Weltbevölkerung (2020), Prognose für 2050: rund 50 %.",
            tip = "Richte die Kamera abwechselnd auf deine Hand und auf ein entferntes Schild – " +
                "nah wird es scharf. Vergleiche drinnen und draußen (Pupille!).",
            helpfulness = "Tafelbilder und Aushänge zusätzlich digital oder als Handout bereitstellen; " +
                "auf Brille/Kontaktlinsen achten – eine unkorrigierte Kurzsichtigkeit bleibt bei " +
                "Kindern oft unbemerkt.",
            literature = listOf(
                SMITH,
                WATSON,
                "Thibos LN, Ye M, Zhang X, Bradley A (1992): The chromatic eye: a new reduced-eye model " +
                    "of ocular chromatic aberration in humans. Applied Optics 31(19):3594–3600.",
                "Holden BA et al. (2016): Global Prevalence of Myopia and High Myopia and Temporal Trends " +
                    "from 2000 through 2050. Ophthalmology 123(5):1036–1042.",
            ),
        )

        // Far-sightedness entry. The simulation string states that demand = object vergence +
        // hyperopia, capped by the age-dependent maximum. Worked: an object at 0.4 m needs 2.5
        // dpt; adding +1 dpt gives 3.5 dpt. At age 55 the maximum is 18.5 − 0.3 × 55 = 2.0 dpt,
        // leaving 1.5 dpt of blur, which with a 4 mm pupil is 6 mrad. The tip asks for exactly
        // that age setting.
        Condition.HYPEROPIA -> ConditionInfo(
            description = "Das Auge ist im Verhältnis zu seiner Brechkraft zu kurz. Junge Menschen " +
                "gleichen das durch dauerhafte Anspannung des Ziliarmuskels (Akkommodation) aus – bis " +
                "die Reserve nicht mehr reicht.",
            symptoms = "Jüngere sehen oft scharf, bekommen aber Kopfschmerzen und müde Augen beim " +
                "Lesen. Mit zunehmendem Alter wird zuerst die Nähe, später auch die Ferne unscharf.",
            simulation = "Akkommodationsmodell: Benötigte Akkommodation = Objektvergenz (aus dem " +
                "Autofokus) + Weitsichtigkeit. Die maximale Akkommodation hängt vom gewählten Alter ab " +
                "(Hofstetter 1950: 18,5 − 0,3 × Alter). Was darüber hinausgeht, wird zu Unschärfe " +
                "(Pupille × Dioptrien).",
            facts = "Leichte Weitsichtigkeit ist bei Kindern normal; relevante Hyperopie (> +2 dpt) " +
                "haben einige Prozent der Erwachsenen.",
            tip = "Wähle „55 Jahre“ und halte die Kamera auf ein Buch – dann auf etwas in der Ferne.",
            helpfulness = "Bei Kindern mit Leseunlust oder Kopfschmerzen an eine Augenuntersuchung " +
                "denken. Pausen bei Naharbeit ermöglichen.",
            literature = listOf(HOFSTETTER, SMITH, WATSON),
        )

        // Age-related near-focus entry. Worked with the quoted formula: at 45 years the maximum is
        // 5.0 dpt, so the near point is 1 / 5 = 0.2 m; at 60 years it is 0.5 dpt, so the near
        // point is 2 m, matching "fast null ab 60 Jahren". The text ends with "ab etwa 45" in both
        // symptoms and facts. The literature list starts with an inline pupil citation and then
        // reuses HOFSTETTER, SMITH and WATSON.
        Condition.PRESBYOPIA -> ConditionInfo(
            description = "Mit dem Alter verliert die Augenlinse ihre Elastizität. Die Fähigkeit, " +
                "auf nahe Objekte scharf zu stellen (Akkommodation), sinkt von über 10 Dioptrien in der " +
                "Jugend auf fast null ab 60 Jahren.",
            symptoms = "Ab etwa 45 Jahren werden die Arme „zu kurz“: Speisekarten, Beipackzettel und " +
                "das Handy verschwimmen, besonders bei schwachem Licht. Die Ferne bleibt scharf.",
            simulation = "Die maximale Akkommodation wird aus dem Alter berechnet " +
                "(Hofstetter 1950). Der Autofokus der Kamera liefert die Objektentfernung; liegt sie " +
                "näher als der Nahpunkt, entsteht die entsprechende Unschärfe. Im Dunkeln (große " +
                "Pupille) wird die Unschärfe stärker – wie in echt. Zusätzlich altern Pupille und " +
                "Linse mit: Die Pupille wird enger (Winn et al. 1994), die Linse filtert mehr Blau und " +
                "streut etwas mehr Licht.",
            facts = "Betrifft praktisch alle Menschen ab etwa 45 Jahren.",
            tip = "Halte die Kamera nah an eine Packungsbeilage oder dein zweites Handy, dann weiter " +
                "weg. Wähle unter „Ansicht“ den Lesetext.",
            helpfulness = "Ausreichend große Schrift (≥ 12 pt), gutes Licht und hohe Kontraste in " +
                "Speisekarten, Formularen und Beipackzetteln.",
            literature = listOf(
                "Winn B, Whitaker D, Elliott DB, Phillips NJ (1994): Factors affecting light-adapted " +
                    "pupil size in normal human subjects. Investigative Ophthalmology & Visual Science " +
                    "35(3):1132–1137.",
                HOFSTETTER,
                SMITH,
                WATSON,
            ),
        )

        // Astigmatism entry. In its described model the axis meridian carries only the sphere, the
        // perpendicular meridian carries sphere plus cylinder, and focus sits on the circle of
        // least confusion between them. Worked: sphere −1 and cylinder −2 give meridians of −1 and
        // −3 dpt. Focusing at −2 dpt leaves 1 dpt of defocus in each meridian, producing the
        // elliptical blur. The axis is given in TABO notation and mirrored, as the simulation
        // string states.
        Condition.ASTIGMATISM -> ConditionInfo(
            description = "Die Hornhaut (seltener die Linse) ist nicht rotationssymmetrisch gekrümmt, " +
                "sondern eher wie ein Löffel. Licht wird in verschiedenen Richtungen (Meridianen) " +
                "unterschiedlich stark gebrochen.",
            symptoms = "Unschärfe mit Vorzugsrichtung: Linien in einer Richtung erscheinen scharf, " +
                "senkrecht dazu verschmiert. Ziffern wie 8/0 oder Buchstaben wie H/N werden " +
                "verwechselt, Lichter wirken strichförmig verzogen.",
            simulation = "Elliptischer Unschärfekreis: Im Achsen-Meridian wirkt nur die Sphäre, im " +
                "senkrechten Meridian zusätzlich der Zylinder; das Auge stellt auf den Kreis kleinster " +
                "Verwirrung ein. Die Achse ist in TABO-Notation (Sicht des Untersuchers) angegeben und " +
                "wird für die Sicht der betroffenen Person gespiegelt.",
            facts = "Ein Astigmatismus ab 0,5 dpt betrifft grob 40 % der Erwachsenen.",
            tip = "Betrachte Fensterrahmen, Fliesenfugen oder Text und drehe das Handy (die " +
                "Unschärferichtung dreht mit dem Blick mit).",
            helpfulness = "Serifenlose, gut unterscheidbare Schriften; Zahlen eindeutig gestalten.",
            literature = listOf(
                SMITH,
                "Thibos LN, Wheeler W, Horner D (1997): Power vectors: an application of Fourier " +
                    "analysis to the description and statistical analysis of refractive error. " +
                    "Optometry and Vision Science 74(6):367–375.",
                "Hashemi H et al. (2018): Global and regional estimates of prevalence of refractive " +
                    "errors: Systematic review and meta-analysis. Journal of Current Ophthalmology " +
                    "30(1):3–22.",
            ),
        )

        // Clouded-lens entry. The description names three subtypes, and the simulation text adds a
        // myopic shift only for the nuclear one. The simulation describes a patchy veil, yellowing
        // that mainly cuts short wavelengths, and desaturation. AFTER_CATARACT later describes the
        // same straylight without yellowing. Literature: VDBERG, one inline citation, and WHO.
        Condition.CATARACT -> ConditionInfo(
            description = "Trübung der Augenlinse, meist altersbedingt. Kernkatarakt: Verhärtung und " +
                "Gelb-Braun-Färbung des Linsenkerns. Hintere Schalentrübung: Trübung direkt vor der " +
                "hinteren Linsenkapsel (z. B. bei Diabetes, Kortison). Rindentrübung: speichenförmige " +
                "Trübungen am Rand.",
            symptoms = "Wie durch eine beschlagene Scheibe: Kontraste verschwinden, Farben werden " +
                "matt und gelblich (Blau und Violett sind schwer zu unterscheiden), Gegenlicht und " +
                "Scheinwerfer blenden stark. Beim Kernkatarakt kann eine zusätzliche Kurzsichtigkeit " +
                "entstehen.",
            simulation = "Streulicht nach der Streulicht-Punktbildfunktion (van den Berg 1995): Ein Teil des " +
                "Lichts wird als breiter Schleier über das Bild verteilt, was Kontraste physikalisch " +
                "korrekt verringert. Helle Lichtquellen erzeugen Blendhöfe. Die Gelbfärbung reduziert " +
                "v. a. die Transmission kurzer Wellenlängen (Pokorny et al. 1987). Dazu kommen eine " +
                "Visus-äquivalente Unschärfe und beim Kernkatarakt eine Myopisierung. Da die Trübungen " +
                "in der Linse ungleichmäßig verteilt sind, ist auch der Schleier fleckig; Farben " +
                "verlieren an Sättigung.",
            facts = "Häufigste Ursache für Erblindung weltweit; der Graue Star ist durch eine " +
                "Operation sehr gut behandelbar.",
            tip = "Richte die Kamera gegen ein helles Fenster oder eine Lampe. Vergleiche die " +
                "Kontrasttafel unter „Ansicht“.",
            helpfulness = "Blendfreie, helle Beleuchtung; matte statt glänzender Oberflächen; hohe " +
                "Kontraste. Die Operation ist sicher und wirksam – Betroffene ermutigen, sie nicht zu " +
                "lange hinauszuzögern.",
            literature = listOf(
                VDBERG,
                "Pokorny J, Smith VC, Lutze M (1987): Aging of the human lens. Applied Optics " +
                    "26(8):1437–1440.",
                WHO,
            ),
        )

        // Cone-shaped cornea entry. The simulation string describes a combination of effects named
        // separately elsewhere: myopia, oblique astigmatism, shifted double images, straylight and
        // glare. The prevalence range 1 : 375 to 1 : 2 000 equals about 0.27 % down to 0.05 %.
        // Literature: one inline citation followed by SMITH.
        Condition.KERATOCONUS -> ConditionInfo(
            description = "Fortschreitende Verdünnung und kegelförmige Vorwölbung der Hornhaut, meist " +
                "beginnend in der Jugend. Die unregelmäßige Oberfläche führt zu Astigmatismus und " +
                "optischen Aberrationen höherer Ordnung (v. a. Koma).",
            symptoms = "Mehrfachbilder bzw. Geisterbilder, typischerweise nach unten versetzt " +
                "(monokulare Polyopie), Schlieren um Lichter, Lichtempfindlichkeit und eine " +
                "Unschärfe, die sich mit Brillengläsern kaum korrigieren lässt.",
            simulation = "Kombination aus Myopie, schrägem Astigmatismus, versetzten und unscharfen " +
                "Doppelbildern (Koma-Näherung), Streulicht und Blendung.",
            facts = "Etwa 1 : 375 bis 1 : 2 000 (neuere Registerdaten liegen am oberen Ende).",
            tip = "Lies Text oder betrachte Lichter am Abend.",
            helpfulness = "Kontrastreiche, große Schrift. Heute kann ein Fortschreiten mit Crosslinking " +
                "gestoppt werden – Augenreiben vermeiden.",
            literature = listOf(
                "Godefrooij DA, de Wit GA, Uiterwaal CS, Imhof SM, Wisse RPL (2017): Age-specific " +
                    "incidence and prevalence of keratoconus: a nationwide registration study. American " +
                    "Journal of Ophthalmology 175:169–172.",
                SMITH,
            ),
        )

        // Corneal swelling entry. The simulation text describes coloured rings in which red forms
        // a slightly larger ring than blue, plus straylight. It also refers to a variant labelled
        // „nachmittags“. That label is plain text here, so it must match the option name shown
        // elsewhere by hand. ACUTE_GLAUCOMA describes similar rainbow halos.
        Condition.CORNEAL_EDEMA -> ConditionInfo(
            description = "Bei der Fuchs-Endotheldystrophie gehen die Pumpzellen der Hornhautrückseite " +
                "zugrunde. Die Hornhaut lagert Wasser ein und quillt – besonders nachts bei " +
                "geschlossenen Augen.",
            symptoms = "Morgens verschwommenes, milchiges Sehen, das sich im Tagesverlauf bessert. " +
                "Farbige Ringe (Halos) um Lampen und starke Blendung.",
            simulation = "Die Hornhautschwellung wirkt wie ein regelmäßiges Beugungsgitter: Um helle " +
                "Lichtquellen entstehen farbige Ringe, wobei rotes Licht einen etwas größeren Ring " +
                "bildet als blaues. Dazu Streulicht, Blendung und Kontrastverlust. Die Variante " +
                "„nachmittags“ zeigt die gebesserte Situation.",
            facts = "Frühe Stadien bei einigen Prozent der über 40-Jährigen; häufigster Grund für " +
                "Hornhauttransplantationen in Deutschland.",
            tip = "Richte die Kamera auf Lampen, Kerzen oder Straßenlaternen.",
            helpfulness = "Termine eher auf den Nachmittag legen; blendfreie Beleuchtung.",
            literature = listOf(
                "Eghrari AO, Riazuddin SA, Gottsch JD (2015): Fuchs corneal dystrophy. Progress in " +
                    "Molecular Biology and Translational Science 134:79–97.",
                VDBERG,
            ),
        )

        // Tear-film entry. The simulation text describes distortion, blur and straylight growing
        // over roughly 7 seconds after each blink, with the blink resetting everything and able to
        // be switched off. VITAMIN_A_DEFICIENCY later refers to the same unstable tear film with
        // blinking for its stronger stage.
        Condition.DRY_EYE -> ConditionInfo(
            description = "Der Tränenfilm ist zu dünn oder instabil. Er glättet normalerweise die " +
                "Hornhautoberfläche und ist die erste brechende Fläche des Auges.",
            symptoms = "Die Sicht ist direkt nach dem Blinzeln klar und verschwimmt dann zunehmend, " +
                "bis man wieder blinzelt. Brennen, Fremdkörpergefühl, Lichtempfindlichkeit – besonders " +
                "bei Bildschirmarbeit.",
            simulation = "Nach jedem Lidschlag reißt der Tränenfilm zunehmend auf: unregelmäßige " +
                "Verzerrungen, Unschärfe und Streulicht nehmen über rund 7 Sekunden zu. Der Lidschlag " +
                "setzt alles zurück (abschaltbar).",
            facts = "Eines der häufigsten Augenprobleme: je nach Definition 5–50 % der Erwachsenen.",
            tip = "Versuche einen längeren Text zu lesen oder einem Video zu folgen.",
            helpfulness = "Bildschirmpausen, bewusst blinzeln, Raumluft befeuchten, Zugluft vermeiden.",
            literature = listOf(
                "Craig JP et al. (2017): TFOS DEWS II Definition and Classification Report. The Ocular " +
                    "Surface 15(3):276–283.",
                "Koh S et al. (2008): Serial measurements of higher-order aberrations after blinking in " +
                    "patients with dry eye. Investigative Ophthalmology & Visual Science 49(1):133–138.",
            ),
        )

        // Vitreous floaters entry. The simulation text describes floaters tied to retinal position
        // that move with the gaze point and drift with inertia, which is why the tip asks the user
        // to drag the gaze point. The helpfulness text repeats the emergency warning from
        // ABOUT_LIMITS in its own words.
        Condition.FLOATERS -> ConditionInfo(
            description = "Verdichtungen im Glaskörper werfen Schatten auf die Netzhaut. Sie nehmen " +
                "mit dem Alter und bei Kurzsichtigkeit zu; eine plötzliche Zunahme kann auf eine " +
                "Glaskörper- oder Netzhautablösung hinweisen.",
            symptoms = "Fäden, Punkte, Ringe oder Spinnweben, die mit jeder Augenbewegung mitschwimmen " +
                "und nachschwingen – besonders vor hellem Himmel oder weißen Wänden.",
            simulation = "Halbtransparente Fäden und Flecken, die an die Netzhautposition gekoppelt " +
                "sind (sie wandern mit dem Blickpunkt) und mit Trägheit nachdriften.",
            facts = "Sehr häufig; ein großer Teil der Erwachsenen nimmt Glaskörpertrübungen wahr.",
            tip = "Richte die Kamera auf den Himmel oder eine weiße Wand und ziehe den Blickpunkt " +
                "hin und her.",
            helpfulness = "Plötzlich neue „Rußflocken“ oder Blitze sind ein Notfall – sofort zur " +
                "Augenärztin oder zum Augenarzt.",
            literature = listOf(
                "Milston R, Madigan MC, Sebag J (2016): Vitreous floaters: Etiology, diagnostics, and " +
                    "management. Survey of Ophthalmology 61(2):211–227.",
            ),
        )

        // Macular degeneration entry with the longest simulation text. It covers a central scotoma
        // sized in degrees of visual angle, a dry and a wet form that differ in distortion and
        // darkness, the instruction to drag the gaze, and delayed dark adaptation. The tip points
        // to the Amsler grid under „Ansicht“. Literature: three inline citations followed by
        // JONES.
        Condition.AMD -> ConditionInfo(
            description = "Altersbedingte Erkrankung der Makula (Stelle des schärfsten Sehens). " +
                "Trockene Form: langsamer Untergang von Pigmentepithel und Photorezeptoren " +
                "(geografische Atrophie). Feuchte Form: krankhafte Gefäße, Flüssigkeit und " +
                "Blutungen unter der Netzhaut, rascher Verlauf.",
            symptoms = "Genau dort, wo man hinschaut, fehlt etwas: Gesichter, Schrift und Uhrzeiten " +
                "sind nicht erkennbar, während die Orientierung im Raum erhalten bleibt. Gerade Linien " +
                "wirken verbogen (Metamorphopsie). Der Ausfall wird oft als verschwommener, grauer oder " +
                "dunkler Fleck beschrieben (Taylor et al. 2018).",
            simulation = "Zentralskotom mit unregelmäßigem Rand (Radius in Grad Sehwinkel, über die " +
                "Kameraoptik exakt umgerechnet), reduzierte Auflösung um das Skotom, Kontrastverlust " +
                "und eine lokale Bildverzerrung. Feuchte Form: stärkere Verzerrung und dunklerer Fleck. " +
                "Ziehe mit dem Finger über das Bild, um den Blick zu bewegen – so erlebst du, dass der " +
                "Ausfall immer mitwandert. Außerdem ist die Dunkeladaptation verzögert – ein frühes " +
                "Zeichen der AMD (Owsley et al. 2001).",
            facts = "Rund 196 Millionen Menschen weltweit (2020); häufigste Ursache schwerer " +
                "Sehbehinderung im Alter in Industrieländern.",
            tip = "Schau jemandem ins Gesicht, lies die Uhrzeit oder einen Text. Öffne das Amsler-" +
                "Gitter unter „Ansicht“. Probiere, knapp neben das Ziel zu schauen (exzentrisches " +
                "Fixieren).",
            helpfulness = "Gesichter werden oft nicht erkannt: sich mit Namen ansprechen und " +
                "vorstellen. Vergrößernde Sehhilfen, gutes Licht, kontrastreiche Markierungen.",
            literature = listOf(
                "Owsley C, Jackson GR, White M, Feist R, Edwards D (2001): Delays in rod-mediated dark " +
                    "adaptation in early age-related maculopathy. Ophthalmology 108(7):1196–1202.",
                "Taylor DJ, Edwards LA, Binns AM, Crabb DP (2018): Seeing it differently: self-reported " +
                    "description of vision loss in dry age-related macular degeneration. Ophthalmic and " +
                    "Physiological Optics 38(1):98–105.",
                "Wong WL et al. (2014): Global prevalence of age-related macular degeneration and " +
                    "disease burden projection for 2020 and 2040. The Lancet Global Health 2(2):e106–e116.",
                JONES,
            ),
        )

        // Inherited macular dystrophy entry. Unlike AMD, its simulation text specifies a
        // soft-edged, washed-out central scotoma while peripheral vision is kept. The prevalence 1
        // : 8 000 to 1 : 10 000 equals 0.0125 % to 0.01 %. The literature list has a single inline
        // citation.
        Condition.STARGARDT -> ConditionInfo(
            description = "Häufigste erbliche Makuladystrophie (ABCA4-Gen). Beginnt meist im " +
                "Kindes- oder Jugendalter und zerstört nach und nach die Makula.",
            symptoms = "Wie bei der AMD fehlt das zentrale Sehen, aber schon in jungen Jahren – " +
                "mitten in Schule, Ausbildung oder Studium. Blendempfindlichkeit, Probleme beim Lesen " +
                "und beim Erkennen von Gesichtern.",
            simulation = "Zentralskotom mit weichem Rand (meist als verwaschen statt schwarz " +
                "beschrieben), Blendempfindlichkeit und Kontrastverlust; periphere Sicht erhalten.",
            facts = "Etwa 1 : 8 000 bis 1 : 10 000.",
            tip = "Lies ein Arbeitsblatt oder schau auf ein Smartphone-Display.",
            helpfulness = "Nachteilsausgleich in Schule/Studium (Zeitverlängerung, vergrößerte " +
                "Unterlagen, digitale Texte mit Sprachausgabe).",
            literature = listOf(
                "Tanna P, Strauss RW, Fujinami K, Michaelides M (2017): Stargardt disease: clinical " +
                    "features, molecular genetics, animal models and therapeutic options. British Journal " +
                    "of Ophthalmology 101(1):25–30.",
            ),
        )

        // Diabetic retina entry. The simulation string describes random patchy defects of 1–4°
        // whose number grows with severity, a mild acquired tritan defect using the same colour
        // model as TRITAN (hence MACHADO in the literature), drifting vitreous opacities from the
        // proliferative stage on, and a macular oedema. Literature: one inline citation, MACHADO
        // and JONES.
        Condition.DIABETIC -> ConditionInfo(
            description = "Schädigung der kleinen Netzhautgefäße durch dauerhaft erhöhten Blutzucker: " +
                "Mikroaneurysmen, Blutungen, nicht durchblutete Areale, Makulaödem und im " +
                "proliferativen Stadium Gefäßneubildungen mit Glaskörperblutungen.",
            symptoms = "Fleckförmige Ausfälle, verschwommenes Sehen (Makulaödem), verringerte " +
                "Kontraste, gestörtes Blau-Gelb-Sehen und – bei Glaskörperblutungen – dunkle, " +
                "schwebende Schlieren und „Rußflocken“.",
            simulation = "Zufällig verteilte, fleckige Ausfälle (1–4°), deren Zahl mit dem Schweregrad " +
                "steigt; Visus-äquivalente Unschärfe, Kontrastverlust, leichte erworbene Tritan-Störung " +
                "(Machado-Modell) und ab dem proliferativen Stadium treibende Glaskörpertrübungen. Ein " +
                "diabetisches Makulaödem verschleiert und verzerrt zusätzlich das Zentrum.",
            facts = "Etwa ein Drittel aller Menschen mit Diabetes hat eine diabetische Retinopathie.",
            tip = "Suche etwas auf einem vollen Tisch oder lies einen Beipackzettel (z. B. für Insulin).",
            helpfulness = "Regelmäßige Augenuntersuchungen bei Diabetes (mind. alle 1–2 Jahre) – früh " +
                "erkannt ist die Retinopathie gut behandelbar.",
            literature = listOf(
                "Yau JWY et al. (2012): Global prevalence and major risk factors of diabetic retinopathy. " +
                    "Diabetes Care 35(3):556–564.",
                MACHADO,
                JONES,
            ),
        )

        // Tunnel-vision entry. The simulation text sets the night-blindness threshold at about 3
        // cd/m², based on per-pixel luminance derived from camera exposure. It quotes about 5°
        // around the centre as the legal threshold and describes a ring scotoma widening into a
        // central tunnel. The tip includes turning off the light, which only matters because of
        // that luminance dependence. Literature: one inline citation plus JONES.
        Condition.RETINITIS_PIGMENTOSA -> ConditionInfo(
            description = "Gruppe erblicher Netzhauterkrankungen, bei denen zuerst die Stäbchen, " +
                "später auch die Zapfen absterben – von außen nach innen. Beim Usher-Syndrom kommt " +
                "eine Hörbehinderung hinzu.",
            symptoms = "Erstes Symptom ist meist Nachtblindheit. Danach engt sich das Gesichtsfeld " +
                "immer weiter ein (Röhrensehen): Man stolpert über Dinge am Boden, stößt an Personen, " +
                "obwohl man in der Mitte noch Zeitung lesen kann.",
            simulation = "Konzentrische Gesichtsfeldeinengung mit weichem, unregelmäßigem Rand. Die " +
                "Nachtblindheit nutzt die echte Leuchtdichte jedes Bildpunkts (Umgebungshelligkeit aus " +
                "der Kamerabelichtung): Unter ca. 3 cd/m² verschwinden Details. Dazu Blendung und " +
                "Kontrastverlust. In Deutschland kann eine Einengung auf etwa 5° um das Zentrum " +
                "rechtlich einer Blindheit gleichgestellt sein. Im typischen Verlauf beginnt der " +
                "Ausfall als Ring in der mittleren Peripherie (Ringskotom), der sich nach innen und " +
                "außen verbreitert, bis nur ein zentraler Tunnel bleibt.",
            facts = "Etwa 1 : 4 000.",
            tip = "Geh durch einen Raum oder Flur und achte auf Hindernisse am Boden. Mach das Licht aus.",
            helpfulness = "Wege frei halten, Türen ganz auf oder ganz zu, Treppenstufen markieren, " +
                "gut beleuchten. Nicht plötzlich von der Seite ansprechen oder anfassen.",
            literature = listOf(
                "Hartong DT, Berson EL, Dryja TP (2006): Retinitis pigmentosa. The Lancet " +
                    "368(9549):1795–1809.",
                JONES,
            ),
        )

        // Detachment entry. The simulation text states the inversion between retina and visual
        // field: a tear at the upper outer retina produces a defect at the lower inner field. It
        // also describes a curtain that advances toward the centre as severity rises, which is
        // what the tip asks the user to watch.
        Condition.RETINAL_DETACHMENT -> ConditionInfo(
            description = "Die Netzhaut löst sich von ihrer Unterlage, meist durch ein Loch nach " +
                "einer Glaskörperabhebung. Ohne Operation erblindet das Auge.",
            symptoms = "Warnzeichen: Lichtblitze, plötzlich viele schwarze Punkte („Rußregen“), " +
                "dann ein dunkler Schatten oder Vorhang, der von außen ins Gesichtsfeld wandert. " +
                "Erreicht er die Mitte (Makula), sinkt die Sehschärfe stark.",
            simulation = "Welliger, dunkler Vorhang, der mit dem Schweregrad von der Peripherie zur " +
                "Mitte vorrückt. Ein Riss oben-außen in der Netzhaut erzeugt einen Ausfall unten-innen " +
                "im Gesichtsfeld. Dazu kurze periphere Lichtblitze (Photopsien) und Glaskörpertrübungen.",
            facts = "Etwa 1 : 10 000 pro Jahr; erhöhtes Risiko bei starker Kurzsichtigkeit und nach " +
                "Augenoperationen.",
            tip = "Beobachte, wie der Vorhang mit steigendem Schweregrad das Zentrum erreicht.",
            helpfulness = "Lichtblitze, Rußregen oder ein Schatten sind ein augenärztlicher Notfall " +
                "– noch am selben Tag untersuchen lassen!",
            literature = listOf(
                "Mitry D et al. (2010): The epidemiology of rhegmatogenous retinal detachment: " +
                    "geographical variation and clinical associations. British Journal of Ophthalmology " +
                    "94(6):678–684.",
            ),
        )

        // Albinism entry. The simulation string adds straylight through the translucent iris on
        // top of acuity blur and a pendular nystagmus, and makes glare depend on ambient
        // brightness. That is why both SMITH and VDBERG appear in the literature after the inline
        // citation.
        Condition.ALBINISM -> ConditionInfo(
            description = "Angeborener Mangel an Melanin in Augen (und ggf. Haut und Haaren). Die " +
                "Makula ist unterentwickelt (foveale Hypoplasie), die Iris lässt Licht durch, und die " +
                "Sehnervenfasern kreuzen fehlerhaft.",
            symptoms = "Deutlich reduzierte Sehschärfe, starke Blendempfindlichkeit, weil Licht auch " +
                "durch die Iris ins Auge fällt, und meist ein Nystagmus. Häufig zusätzlich ein " +
                "Astigmatismus.",
            simulation = "Visus-äquivalente Unschärfe (Smith 1991), zusätzliches Streulicht durch die " +
                "durchscheinende Iris, Blendung/Überstrahlung abhängig von der Umgebungshelligkeit und " +
                "ein leichter Pendelnystagmus.",
            facts = "Etwa 1 : 17 000 bis 1 : 20 000.",
            tip = "Wechsle zwischen drinnen und draußen, lies ein Schild aus der Entfernung.",
            helpfulness = "Blendschutz (Kappe, Kantenfilter), Sitzplatz nah an der Tafel, digitale " +
                "Unterlagen zum Vergrößern.",
            literature = listOf(
                "Grønskov K, Ek J, Brondum-Nielsen K (2007): Oculocutaneous albinism. Orphanet Journal " +
                    "of Rare Diseases 2:43.",
                SMITH,
                VDBERG,
            ),
        )

        // Glaucoma entry. The simulation text describes a susceptibility map for the right eye
        // (nasal = left) and a four-stage progression joined by arrows. It states that lost areas
        // are shown as washed-out, desaturated content rather than black. The tip names „Verlauf
        // abspielen“, the same function that ABOUT_USAGE attributes to ▶. CRABB leads the
        // literature list and appears only here.
        Condition.GLAUCOMA -> ConditionInfo(
            description = "Fortschreitende Schädigung des Sehnervs, oft (aber nicht immer) mit " +
                "erhöhtem Augeninnendruck. Die Nervenfasern verlaufen bogenförmig um die Netzhautmitte, " +
                "daher entstehen typische bogenförmige Ausfälle (Bjerrum-Skotom) und ein Sprung an der " +
                "horizontalen Mittellinie (nasaler Sprung).",
            symptoms = "Die Ausfälle werden lange nicht bemerkt, weil das Gehirn Lücken auffüllt und " +
                "das andere Auge sie ausgleicht. Betroffene beschreiben ausgefallene Bereiche meist " +
                "NICHT als schwarz, sondern als verschwommen, verblasst oder „einfach fehlend“ " +
                "(Crabb et al. 2013). Das Sehen in der Mitte bleibt bis zum Spätstadium erhalten.",
            simulation = "Eine Karte der Anfälligkeit jeder Gesichtsfeldstelle (rechtes Auge, nasal = " +
                "links) bildet den typischen Verlauf nach: oberes Bogenskotom und nasaler Sprung → " +
                "unteres Bogenskotom → periphere Einengung → zentrale und temporale Restinsel. Die Karte " +
                "folgt der Nervenfaser-Anatomie (Hood & Kardon 2007). Ausgefallene Bereiche werden als " +
                "verwaschener, entsättigter Bildinhalt dargestellt (Filling-in). Viele Betroffene " +
                "berichten außerdem, dass alles dunkler wirkt und sie mehr Licht brauchen (Hu et al. " +
                "2014).",
            facts = "Etwa 76 Millionen Menschen weltweit (2020), zweithäufigste Erblindungsursache. " +
                "Etwa die Hälfte der Betroffenen weiß nichts von ihrer Erkrankung.",
            tip = "Spiele „Verlauf abspielen“ ab. Gehe eine Treppe hinunter oder überquere (vorsichtig!) " +
                "einen belebten Platz.",
            helpfulness = "Ab 40 regelmäßig den Sehnerv und Augendruck kontrollieren lassen – " +
                "Schäden sind nicht umkehrbar, aber das Fortschreiten lässt sich bremsen.",
            literature = listOf(
                CRABB,
                "Hu CX, Zangalli C, Hsieh M et al. (2014): What do patients with glaucoma see? " +
                    "Visual symptoms reported by patients with glaucoma. American Journal of the " +
                    "Medical Sciences 348(5):403–409.",
                "Hood DC, Kardon RH (2007): A framework for comparing structural and functional " +
                    "measures of glaucomatous damage. Progress in Retinal and Eye Research " +
                    "26(6):688–710.",
                "Tham YC et al. (2014): Global prevalence of glaucoma and projections of glaucoma " +
                    "burden through 2040. Ophthalmology 121(11):2081–2090.",
            ),
        )

        // This one Condition covers two diseases: the text describes an inflammatory form and an
        // inherited form, with a larger, denser scotoma for the latter. The simulation describes a
        // relative central scotoma, desaturation that stresses red, dimming and contrast loss. The
        // optic-neuritis incidence of 1–5 : 100 000 per year equals 0.001–0.005 % per year.
        Condition.OPTIC_NEURITIS -> ConditionInfo(
            description = "Entzündung des Sehnervs, häufig das erste Zeichen einer Multiplen Sklerose. " +
                "Die Lebersche hereditäre Optikusneuropathie (LHON) ist eine erbliche Erkrankung der " +
                "Mitochondrien, die meist junge Männer trifft.",
            symptoms = "Innerhalb von Tagen: verschwommener Fleck in der Mitte, Farben wirken blass – " +
                "besonders Rot sieht „ausgewaschen“ aus (Rotentsättigung) –, alles wirkt dunkler, " +
                "Schmerzen bei Augenbewegung. Bei MS oft deutliche Erholung nach Wochen.",
            simulation = "Relatives (teilweise durchlässiges) Zentralskotom, verringerte " +
                "Farbsättigung mit betonter Rotentsättigung, gedimmte Helligkeit, starker " +
                "Kontrastverlust und Visus-Reduktion. LHON: größeres, dichteres Zentralskotom.",
            facts = "Optikusneuritis ca. 1–5 : 100 000 pro Jahr; LHON etwa 1 : 30 000–50 000.",
            tip = "Vergleiche eine rote Fläche (Stoppschild, Getränkedose) mit und ohne Simulation.",
            helpfulness = "Bei plötzlichem Sehverlust mit Augenbewegungsschmerz rasch neurologisch/" +
                "augenärztlich abklären lassen.",
            literature = listOf(
                "Toosy AT, Mason DF, Miller DH (2014): Optic neuritis. The Lancet Neurology " +
                    "13(1):83–99.",
                "Yu-Wai-Man P, Griffiths PG, Chinnery PF (2011): Mitochondrial optic neuropathies – " +
                    "disease mechanisms and therapeutic strategies. Progress in Retinal and Eye " +
                    "Research 30(2):81–114.",
            ),
        )

        // Half-field loss entry. The simulation text specifies a sharp vertical border with about
        // 1,5° of macular sparing. It states that left and right always refer to the user's view,
        // even in landscape orientation. NEGLECT later contrasts itself with this entry through a
        // soft fade with no sharp border.
        Condition.HEMIANOPIA -> ConditionInfo(
            description = "Ausfall derselben Gesichtsfeldhälfte auf beiden Augen durch eine Schädigung " +
                "der Sehbahn hinter der Sehnervenkreuzung – meist nach einem Schlaganfall, seltener " +
                "durch Tumoren oder Verletzungen. Ein Viertel-Ausfall heißt Quadrantenanopsie.",
            symptoms = "Alles auf einer Seite fehlt – Betroffene stoßen an Türrahmen, übersehen " +
                "Teller-Hälften oder lesen Zeilen nur halb. Die fehlende Hälfte wird meist nicht als " +
                "schwarz wahrgenommen, sondern als „nichts“; viele merken den Ausfall anfangs gar nicht.",
            simulation = "Ausfall der gewählten Hälfte bzw. des Quadranten mit scharfer Grenze an der " +
                "senkrechten Mittellinie und schmaler Aussparung der Makula (~1,5°). Links/rechts " +
                "beziehen sich immer auf deine Sicht – auch wenn du das Handy quer hältst.",
            facts = "Homonyme Gesichtsfeldausfälle betreffen einen relevanten Teil der Schlaganfall-" +
                "Patientinnen und -Patienten; der Schlaganfall ist die häufigste Ursache.",
            tip = "Lies eine Textzeile, suche Gegenstände auf einem Tisch, gehe durch eine Tür. " +
                "Bewege den Blickpunkt und erlebe, wie Kompensationsblicke helfen.",
            helpfulness = "Von der sehenden Seite ansprechen, Gegenstände auf der sehenden Seite " +
                "platzieren. Sakkadentraining kann helfen.",
            literature = listOf(
                "Zhang X, Kedar S, Lynn MJ, Newman NJ, Biousse V (2006): Homonymous hemianopias: " +
                    "clinical-anatomic correlations in 904 cases. Neurology 66(6):906–910.",
            ),
        )

        // Double-vision entry. The simulation string describes the second eye's image shifted by
        // the set angle and overlaid in equal parts, and quotes 1 pdpt ≈ 0,57°. Worked: one prism
        // dioptre deflects 1 cm at 1 m, and atan(0.01) ≈ 0.573°, so 10 pdpt ≈ 5.7°. PAPILLEDEMA
        // later describes horizontal double images of the same kind.
        Condition.DIPLOPIA -> ConditionInfo(
            description = "Wenn die Augen nicht auf denselben Punkt ausgerichtet sind (Schielen, " +
                "Lähmung eines Augenmuskels, z. B. nach Schlaganfall, bei MS, Diabetes oder " +
                "Schilddrüsenerkrankung), sieht jedes Auge ein anderes Bild.",
            symptoms = "Alles ist doppelt – waagrecht (z. B. Abduzensparese), senkrecht oder schräg " +
                "(z. B. Trochlearisparese). Das macht Treppensteigen, Autofahren und Greifen schwierig; " +
                "viele kneifen ein Auge zu.",
            simulation = "Das Bild des zweiten Auges wird um den eingestellten Winkel verschoben und " +
                "zu gleichen Teilen überlagert. Der Abstand wird zusätzlich in Prismendioptrien " +
                "angegeben (1 pdpt ≈ 0,57°).",
            facts = "Häufiges Symptom in Neurologie und Augenheilkunde; erworbene Augenmuskelparesen " +
                "betreffen jährlich etwa 20–30 von 100 000 Menschen.",
            tip = "Greife nach einem Gegenstand oder versuche, einen Faden einzufädeln.",
            helpfulness = "Plötzlich auftretende Doppelbilder können auf einen Schlaganfall hinweisen " +
                "– sofort ärztlich abklären lassen.",
            literature = listOf(
                "Rucker JC, Tomsak RL (2005): Binocular diplopia: a practical approach. The Neurologist " +
                    "11(2):98–110.",
            ),
        )

        // Nystagmus entry. The description separates a sinusoidal pendular waveform from a jerk
        // waveform, which is slow drift plus fast reset; the simulation text names both. The facts
        // figure of 24 in 10 000 equals 0.24 %. The symptoms text capitalises WICHTIG and NICHT
        // for emphasis inside the string.
        Condition.NYSTAGMUS -> ConditionInfo(
            description = "Unwillkürliche, rhythmische Augenbewegungen. Angeboren (z. B. bei " +
                "Albinismus, Achromatopsie) oder erworben (z. B. neurologische Erkrankungen). " +
                "Pendelnystagmus: sinusförmig; Rucknystagmus: langsame Drift und schnelle " +
                "Rückstellbewegung.",
            symptoms = "Die Sehschärfe ist reduziert, da das Bild nur kurz ruhig auf der Netzhautmitte " +
                "liegt. WICHTIG: Menschen mit angeborenem Nystagmus sehen die Welt in der Regel NICHT " +
                "wackeln – das Gehirn gleicht die Bewegung aus. Die wackelnde Darstellung (Oszillopsie) " +
                "entspricht eher dem erworbenen Nystagmus.",
            simulation = "Horizontale Verschiebung des Bildes relativ zum Blick mit typischer " +
                "Wellenform (Sinus oder beschleunigte Drift mit schneller Rückstellung) sowie eine leichte " +
                "Visus-Reduktion.",
            facts = "Etwa 24 von 10 000 Menschen.",
            tip = "Lies ein Schild oder einen Text.",
            helpfulness = "Betroffene nutzen oft eine Kopfzwangshaltung (Ruhepunkt) – nicht korrigieren. " +
                "Mehr Zeit zum Lesen geben.",
            literature = listOf(
                "Sarvananthan N et al. (2009): The prevalence of nystagmus: the Leicestershire nystagmus " +
                    "survey. Investigative Ophthalmology & Visual Science 50(11):5201–5206.",
            ),
        )

        // Migraine aura entry. The text compresses an aura of 20–30 minutes into 40 seconds, a
        // speed-up of 1 200 / 40 = 30× to 1 800 / 40 = 45×. It has the arc growing from 1,5° to
        // over 30°, at least a twentyfold increase. The shimmer is stated as about 2 Hz, a 0.5 s
        // period. The helpfulness text is the only one here carrying a photosensitivity warning.
        Condition.MIGRAINE_AURA -> ConditionInfo(
            description = "Bei etwa einem Drittel der Migränebetroffenen geht dem Kopfschmerz eine " +
                "Aura voraus: Eine Welle veränderter Nervenaktivität (Cortical Spreading Depression) " +
                "wandert mit etwa 3 mm/min über die Sehrinde.",
            symptoms = "Ein flimmernder, zackiger Bogen („Fortifikationsspektrum“) entsteht nahe dem " +
                "Blickzentrum und wandert innerhalb von etwa 20–30 Minuten nach außen. Dahinter bleibt " +
                "ein Ausfall (Skotom). Danach folgt oft Kopfschmerz.",
            simulation = "Ein zackiger, leicht farbig schimmernder Bogen expandiert – wegen der " +
                "kortikalen Vergrößerung zunehmend schneller – von 1,5° auf über 30° " +
                "(Lashley 1941; Grüsser 1995), gefolgt von einem Skotom. Der Ablauf ist auf 40 " +
                "Sekunden gerafft. Das Schimmern ist bewusst langsam (≈ 2 Hz) und kontrastarm gehalten.",
            facts = "Migräne betrifft etwa 10–15 % der Bevölkerung, davon ca. ein Drittel mit Aura.",
            tip = "Versuche, während der Aura einen Text zu lesen.",
            helpfulness = "Während einer Aura nicht Auto fahren; Ruhe und abgedunkelte Räume " +
                "ermöglichen. Hinweis: Menschen mit photosensitiver Epilepsie sollten diese " +
                "Simulation meiden.",
            literature = listOf(
                "Lashley KS (1941): Patterns of cerebral integration indicated by the scotomas of " +
                    "migraine. Archives of Neurology and Psychiatry 46(2):331–339.",
                "Hadjikhani N et al. (2001): Mechanisms of migraine aura revealed by functional MRI " +
                    "in human visual cortex. PNAS 98(8):4687–4692.",
            ),
        )

        // Visual snow entry. The simulation text describes uncorrelated per-frame noise,
        // blue-field dots, and trails from a buffer of recent frames. That trail mechanism is the
        // same one PALINOPSIA describes, and both texts name the other condition. The 2–3 %
        // estimate is given as an approximation.
        Condition.VISUAL_SNOW -> ConditionInfo(
            description = "Neurologisches Syndrom, bei dem das gesamte Gesichtsfeld dauerhaft von " +
                "feinem, flimmerndem „Schnee“ überlagert ist – vermutlich durch eine Übererregbarkeit " +
                "der Sehrinde.",
            symptoms = "Wie ein altes Fernsehbild ohne Empfang, Tag und Nacht. Dazu Nachbilder und " +
                "Bewegungsschlieren (Palinopsie), viele Glaskörperpunkte und Lichtpünktchen vor dem " +
                "Himmel (Blaufeld-Entoptik), Blendempfindlichkeit und schlechteres Nachtsehen.",
            simulation = "Feinkörniges, zeitlich unkorreliertes Rauschen über dem gesamten Bild, " +
                "sichtbar verstärkte Blaufeld-Pünktchen, Nachzieheffekte über einen Bildspeicher der " +
                "letzten Frames, leichte Blendempfindlichkeit und Nachtsehstörung (Diagnosekriterien " +
                "nach Schankin et al. 2014).",
            facts = "Schätzungsweise 2–3 % der Bevölkerung.",
            tip = "Richte die Kamera auf den Himmel und bewege sie schnell hin und her.",
            helpfulness = "Das Syndrom ist real, auch wenn Untersuchungsbefunde normal sind – ernst nehmen.",
            literature = listOf(
                "Schankin CJ, Maniyar FH, Digre KB, Goadsby PJ (2014): ‘Visual snow’ – a disorder " +
                    "distinct from persistent migraine aura. Brain 137(5):1419–1428.",
            ),
        )

        // Motion-blindness entry. The simulation text says the image updates only every 80–600 ms.
        // Worked: that is 1 / 0.08 = 12.5 updates per second at the fast end and 1 / 0.6 ≈ 1.7 at
        // the slow end, with trails between updates. The literature list has a single inline
        // citation.
        Condition.AKINETOPSIA -> ConditionInfo(
            description = "Sehr seltene Störung nach Schädigung des Bewegungsareals V5/MT der Sehrinde " +
                "(z. B. durch Schlaganfall).",
            symptoms = "Bewegung wird nicht mehr fließend gesehen, sondern als Abfolge von Standbildern. " +
                "Die berühmte Patientin L. M. beschrieb, dass Tee beim Einschenken „gefroren wie ein " +
                "Gletscher“ wirkte und Autos plötzlich an anderer Stelle auftauchten.",
            simulation = "Das wahrgenommene Bild wird nur alle 80–600 ms aktualisiert, mit " +
                "Nachzieheffekten dazwischen.",
            facts = "Extrem selten; nur wenige gut dokumentierte Fälle.",
            tip = "Filme eine Person, die geht, oder schenke dir ein Glas Wasser ein.",
            helpfulness = "Im Straßenverkehr begleiten; Geräusche als Bewegungshinweis nutzen.",
            literature = listOf(
                "Zihl J, von Cramon D, Mai N (1983): Selective disturbance of movement vision after " +
                    "bilateral brain damage. Brain 106(2):313–340.",
            ),
        )

        // Blue-cone-only entry. The simulation text describes removing both red–green channels
        // through the same colour matrices used by PROTAN and DEUTAN, leaving only the blue–yellow
        // axis, so MACHADO is listed. It shares HELP_COLOR with the other colour entries. The
        // prevalence of 1 : 100 000 equals 0.001 %.
        Condition.BLUE_CONE_MONOCHROMACY -> ConditionInfo(
            description = "Seltene X-chromosomale Erkrankung: Rot- und Grünzapfen fehlen, nur die " +
                "Blauzapfen und die Stäbchen arbeiten.",
            symptoms = "Kaum Farbunterscheidung, nur eine schwache Blau-Gelb-Achse bleibt, besonders " +
                "in der Dämmerung. Sehschärfe um 0,1–0,3, Blendempfindlichkeit, oft Nystagmus.",
            simulation = "Beide Rot-Grün-Kanäle werden über die Machado-Matrizen entfernt, sodass nur " +
                "die Blau-Gelb-Achse bleibt. Dazu teilweise Stäbchensehen, Visus-Reduktion, Blendung " +
                "und ein leichter Nystagmus.",
            facts = "Etwa 1 : 100 000, fast nur Männer.",
            tip = "Versuche, bunte Stifte oder Kleidung zu sortieren.",
            helpfulness = HELP_COLOR,
            literature = listOf(
                "Michaelides M et al. (2005): Blue cone monochromatism: a phenotype and genotype " +
                    "assessment with evidence of progressive loss of cone function in older " +
                    "individuals. Eye 19(1):2–10.",
                MACHADO,
            ),
        )

        // Brain-caused colour loss entry. Its simulation text uses normal photopic brightness for
        // the greyscale, unlike ACHROMATOPSIA's rod weighting, and allows the effect in one
        // half-field only. The tip names the option „linke Hälfte“ as literal text, so that label
        // has to match the option shown to the user.
        Condition.CEREBRAL_ACHROMATOPSIA -> ConditionInfo(
            description = "Verlust des Farbsehens durch Schädigung des Farbareals V4 im Hinterhauptslappen, " +
                "z. B. nach einem Schlaganfall. Die Zapfen im Auge sind gesund.",
            symptoms = "Die Welt erscheint grau wie ein Schwarz-Weiß-Film, manchmal nur in einer " +
                "Gesichtsfeldhälfte (Hemiachromatopsie). Im Gegensatz zur angeborenen Achromatopsie " +
                "bleiben Sehschärfe und Helligkeitsempfinden normal.",
            simulation = "Umwandlung in Graustufen mit normaler (photopischer) Helligkeitsempfindlichkeit, " +
                "wahlweise nur in einer Gesichtsfeldhälfte.",
            facts = "Selten; teilweise Farbverluste nach Hinterhauptsinfarkten sind häufiger als " +
                "vollständige.",
            tip = "Wähle „linke Hälfte“ und betrachte bunte Objekte, die du langsam von rechts " +
                "nach links bewegst.",
            helpfulness = HELP_COLOR,
            literature = listOf(
                "Zeki S (1990): A century of cerebral achromatopsia. Brain 113(6):1721–1777.",
            ),
        )

        // Lazy-eye entry. The simulation text states that only the view through the weaker eye is
        // shown. It lists acuity loss, contrast loss and a fixed, fine-grained positional
        // uncertainty. The prevalence of 2–4 % is given as a range.
        Condition.AMBLYOPIA -> ConditionInfo(
            description = "Ein Auge hat sich in der Kindheit nicht normal entwickelt – z. B. wegen " +
                "Schielens oder stark unterschiedlicher Brillenwerte. Das Gehirn unterdrückt dessen Bild.",
            symptoms = "Mit beiden Augen sehen Betroffene meist gut, aber ohne echtes räumliches " +
                "Sehen. Schaut man nur mit dem schwachen Auge, ist das Bild unscharf, kontrastarm und " +
                "leicht verzerrt – Buchstaben „verrutschen“.",
            simulation = "Simuliert den Blick durch das amblyope Auge: Visus-Reduktion, " +
                "Kontrastverlust und eine feste, feinkörnige Ortsunsicherheit (Hess & Holliday 1992).",
            facts = "Etwa 2–4 % der Bevölkerung.",
            tip = "Lies ein Schild oder fädle einen Faden ein.",
            helpfulness = "Früherkennung im Kleinkindalter ist entscheidend – nur dann kann eine " +
                "Okklusionstherapie (Pflaster) das Auge trainieren.",
            literature = listOf(
                "Holmes JM, Clarke MP (2006): Amblyopia. The Lancet 367(9519):1343–1351.",
                "Hess RF, Holliday IE (1992): The spatial localization deficit in amblyopia. Vision " +
                    "Research 32(7):1319–1339.",
            ),
        )

        // Post-surgery clouding entry, described as the counterpart of CATARACT. The simulation
        // text keeps the straylight and strong glare but drops the yellowing and states that there
        // is no accommodation, because the artificial lens is clear and fixed. It shares VDBERG
        // with CATARACT. The facts give 10–20 % of operated patients.
        Condition.AFTER_CATARACT -> ConditionInfo(
            description = "Monate bis Jahre nach einer Grauer-Star-Operation trübt sich die hintere " +
                "Linsenkapsel, die als Halterung der Kunstlinse erhalten bleibt.",
            symptoms = "Wie vor der Operation: Schleier, Blendung bei Gegenlicht und Scheinwerfern, " +
                "verminderte Kontraste. Eine kurze Laserbehandlung (YAG-Kapsulotomie) hilft sofort.",
            simulation = "Streulicht und starke Blendung ohne Gelbfärbung (die Kunstlinse ist klar), " +
                "Visus- und Kontrastverlust. Keine Akkommodation (Kunstlinse).",
            facts = "Bei etwa 10–20 % der Operierten innerhalb weniger Jahre.",
            tip = "Richte die Kamera auf eine Lichtquelle oder ein Fenster.",
            helpfulness = "Wer nach einer Katarakt-OP wieder schlechter sieht, sollte sich " +
                "untersuchen lassen – die Behandlung dauert nur Minuten.",
            literature = listOf(
                "Wormstone IM, Wang L, Liu CSC (2009): Posterior capsule opacification. Experimental " +
                    "Eye Research 88(2):257–269.",
                VDBERG,
            ),
        )

        // Multifocal lens entry. The simulation text describes two coloured rings around bright
        // lights, each being the defocused share of the other focal point, plus mild contrast loss
        // and some straylight. The facts quote over 800 000 cataract operations a year as plain
        // text.
        Condition.MULTIFOCAL_IOL -> ConditionInfo(
            description = "Kunstlinsen mit mehreren Brennpunkten ermöglichen nach einer Katarakt-OP " +
                "Sehen in Ferne und Nähe ohne Brille. Dafür wird das Licht auf mehrere Bilder verteilt.",
            symptoms = "Nachts erscheinen um Scheinwerfer und Laternen Ringe (Halos), der Kontrast ist " +
                "etwas geringer. Viele gewöhnen sich innerhalb von Monaten daran (Neuroadaptation).",
            simulation = "Um helle Lichtquellen entstehen zwei farbige Ringe – der unscharfe Anteil " +
                "des jeweils anderen Brennpunkts. Dazu leichter Kontrastverlust und etwas Streulicht.",
            facts = "Ein kleiner, wachsender Teil der jährlich über 800 000 Katarakt-Operationen in " +
                "Deutschland.",
            tip = "Richte die Kamera abends auf Lampen oder Straßenlaternen.",
            helpfulness = "Nachtfahrten können anfangs anstrengend sein – Geduld und Aufklärung vor " +
                "der OP helfen.",
            literature = listOf(
                "de Vries NE, Nuijts RMMA (2013): Multifocal intraocular lenses in cataract surgery: " +
                    "literature review of benefits and side effects. Journal of Cataract & Refractive " +
                    "Surgery 39(2):268–278.",
            ),
        )

        // Corneal scar entry. The simulation string combines strong straylight, glare, shifted
        // ghost images from the irregular surface, contrast and acuity loss, and light
        // sensitivity. It reuses VDBERG after one inline citation.
        Condition.CORNEAL_SCAR -> ConditionInfo(
            description = "Nach Verletzungen, Hornhautentzündungen (z. B. durch Kontaktlinsen, Herpes) " +
                "oder Trachom bleibt eine Narbe, die Licht streut.",
            symptoms = "Milchiger Schleier, Blendung, Doppelkonturen und Lichtscheu. Liegt die Narbe " +
                "zentral, sinkt die Sehschärfe stark.",
            simulation = "Starkes Streulicht, Blendung, versetzte Geisterbilder (unregelmäßige " +
                "Oberfläche), Kontrast- und Visusverlust, Lichtscheu.",
            facts = "Hornhauttrübungen gehören weltweit zu den häufigsten Erblindungsursachen (u. a. " +
                "Trachom).",
            tip = "Lies einen Text im Gegenlicht.",
            helpfulness = "Kontaktlinsenhygiene, Schutzbrillen bei der Arbeit; bei rotem, " +
                "schmerzendem Auge rasch zur Augenärztin oder zum Augenarzt.",
            literature = listOf(
                "Whitcher JP, Srinivasan M, Upadhyay MP (2001): Corneal blindness: a global " +
                    "perspective. Bulletin of the World Health Organization 79(3):214–221.",
                VDBERG,
            ),
        )

        // Missing-iris entry. The simulation text fixes the pupil at 9 mm. Worked with the blur
        // rule quoted in MYOPIA: 1 dpt of defocus gives 9 mrad at 9 mm against 3 mrad at a 3 mm
        // pupil, three times the blur. The segments "Hornhaut" and "veränderungen" join into one
        // word. Acuity is given as 0,1–0,3.
        Condition.ANIRIDIA -> ConditionInfo(
            description = "Angeborenes Fehlen der Regenbogenhaut (PAX6-Gen), meist verbunden mit " +
                "unterentwickelter Makula, Nystagmus und später Grauem Star, Glaukom und Hornhaut" +
                "veränderungen.",
            symptoms = "Die Pupille ist so groß wie die Hornhaut: extreme Blendung, schon normales " +
                "Tageslicht ist unangenehm hell. Sehschärfe meist 0,1–0,3.",
            simulation = "Feste Pupille von 9 mm (starke optische Unschärfe bei Fehlsichtigkeit), " +
                "Lichtscheu, Streulicht, Blendung, Visus-Reduktion und Nystagmus.",
            facts = "Etwa 1 : 40 000 bis 1 : 100 000.",
            tip = "Geh ins Helle und vergleiche mit einem abgedunkelten Raum.",
            helpfulness = "Blendschutz (Kantenfilter, Irislinsen), helle Räume nicht voll ausleuchten, " +
                "Platz mit dem Rücken zum Fenster.",
            literature = listOf(
                "Hingorani M, Hanson I, van Heyningen V (2012): Aniridia. European Journal of Human " +
                    "Genetics 20(10):1011–1017.",
            ),
        )

        // Acute pressure-rise entry. The simulation text combines rainbow halos like CORNEAL_EDEMA
        // with corneal oedema, contrast loss, dimming, and a mid-dilated fixed pupil. Its
        // helpfulness string is one of the emergency directives, sending the user straight to an
        // eye clinic.
        Condition.ACUTE_GLAUCOMA -> ConditionInfo(
            description = "Der Kammerwinkel verschließt sich plötzlich, das Kammerwasser staut sich " +
                "und der Augendruck steigt innerhalb von Stunden auf ein Vielfaches.",
            symptoms = "Heftige Augen- und Kopfschmerzen, Übelkeit, rotes Auge, verschwommenes Sehen " +
                "und Regenbogenringe um Lichter durch das Hornhautödem. Ohne Behandlung droht Erblindung " +
                "innerhalb von Stunden bis Tagen.",
            simulation = "Regenbogen-Halos um Lichtquellen, Hornhautödem (Streulicht, Unschärfe), " +
                "Kontrastverlust, gedämpfte Helligkeit und eine mittelweite, starre Pupille.",
            facts = "Winkelblockglaukome sind in Asien häufiger; akute Anfälle sind insgesamt selten, " +
                "aber ein Notfall.",
            tip = "Richte die Kamera auf Lampen.",
            helpfulness = "Regenbogenringe mit Augenschmerzen und Übelkeit: sofort in die " +
                "Augenklinik!",
            literature = listOf(
                "Weinreb RN, Aung T, Medeiros FA (2014): The pathophysiology and treatment of glaucoma: " +
                    "a review. JAMA 311(18):1901–1911.",
            ),
        )

        // Drooping-lid entry. The simulation text describes a blurred lid edge covering an
        // adjustable share of the upper field. The tip therefore steers the user toward objects
        // above eye level, and the helpfulness text toward where information is placed.
        Condition.PTOSIS -> ConditionInfo(
            description = "Das Oberlid hängt – durch Muskelschwäche im Alter, Nervenlähmung, " +
                "Myasthenie oder überschüssige Lidhaut (Schlupflid, Dermatochalasis).",
            symptoms = "Der obere Teil des Blickfelds ist verdeckt. Betroffene heben die Augenbrauen " +
                "oder den Kopf, um darunter hervorzuschauen – das ermüdet.",
            simulation = "Ein unscharf abgebildeter Lidrand verdeckt einen einstellbaren Teil des " +
                "oberen Gesichtsfelds.",
            facts = "Häufig im Alter; Schlupflider betreffen viele über 60-Jährige.",
            tip = "Suche Schilder oder Regale oberhalb deiner Augenhöhe.",
            helpfulness = "Wichtige Informationen nicht zu hoch anbringen; eine Lidoperation kann das " +
                "Gesichtsfeld wiederherstellen.",
            literature = listOf(
                "Finsterer J (2003): Ptosis: causes, presentation, and management. Aesthetic Plastic " +
                    "Surgery 27(3):193–204.",
            ),
        )

        // Eyelid-spasm entry. The simulation text describes random lid closures lasting seconds,
        // slight lid twitching, and light sensitivity. The stated rate of 2–13 per 100 000 equals
        // 0.002–0.013 %.
        Condition.BLEPHAROSPASM -> ConditionInfo(
            description = "Neurologische Bewegungsstörung (fokale Dystonie), bei der sich die " +
                "Lidschließmuskeln unwillkürlich zusammenziehen.",
            symptoms = "Die Augen schließen sich immer wieder für Sekunden – manchmal so stark, dass " +
                "Betroffene funktionell blind sind, obwohl die Augen gesund sind. Helles Licht und " +
                "Stress verstärken es.",
            simulation = "Zufällig auftretende, sekundenlange Lidschlüsse und leichtes Lidzucken, dazu " +
                "Lichtempfindlichkeit.",
            facts = "Etwa 2–13 von 100 000 Menschen, meist ab 50 Jahren.",
            tip = "Versuche, einem bewegten Objekt zu folgen oder einen Text zu lesen.",
            helpfulness = "Botulinumtoxin-Injektionen helfen meist gut. Im Straßenverkehr besonders " +
                "gefährlich.",
            literature = listOf(
                "Hallett M et al. (2008): Update on blepharospasm: report from the BEBRF International " +
                    "Workshop. Neurology 71(16):1275–1282.",
            ),
        )

        // Cone-loss entry. Its simulation describes a relative central scotoma and growing colour
        // loss toward rod vision, with glare and reduced acuity. That mirrors the symptoms text,
        // where dim light is described as better than bright light. The prevalence range is 1 : 30
        // 000 to 1 : 40 000.
        Condition.CONE_DYSTROPHY -> ConditionInfo(
            description = "Erbliche Erkrankung, bei der vor allem die Zapfen allmählich zugrunde gehen " +
                "(bei Zapfen-Stäbchen-Dystrophien später auch die Stäbchen).",
            symptoms = "Schleichender Verlust von Sehschärfe und Farbsehen im Zentrum, starke " +
                "Blendempfindlichkeit. In der Dämmerung sehen Betroffene oft besser als im Hellen.",
            simulation = "Relatives Zentralskotom, zunehmender Verlust des Farbsinns (Stäbchensehen), " +
                "Blendung und Visus-Reduktion.",
            facts = "Etwa 1 : 30 000 bis 1 : 40 000.",
            tip = "Vergleiche drinnen und draußen, erkenne Gesichter und Farben.",
            helpfulness = "Blendschutzbrillen, Vergrößerung, kontrastreiche Gestaltung.",
            literature = listOf(
                "Hamel CP (2007): Cone rod dystrophies. Orphanet Journal of Rare Diseases 2:7.",
            ),
        )

        // Macular hole entry. The simulation string describes a small, sharply bounded central
        // scotoma with the image drawn in toward the hole. EPIRETINAL_MEMBRANE describes
        // enlargement and CENTRAL_SEROUS describes shrinking instead. The facts figure of 3 in 1
        // 000 equals 0.3 % of people over 55.
        Condition.MACULAR_HOLE -> ConditionInfo(
            description = "Durch Zug des Glaskörpers entsteht ein kleines Loch in der Netzhautmitte, " +
                "meist bei Frauen über 60.",
            symptoms = "Ein kleiner zentraler Ausfall; gerade Linien knicken zum Loch hin ein, " +
                "Buchstaben fehlen mitten im Wort.",
            simulation = "Kleines, scharf begrenztes Zentralskotom mit Verzerrung und einer " +
                "Zusammenziehung des Bildes zum Loch hin.",
            facts = "Etwa 3 von 1 000 Menschen über 55 Jahre.",
            tip = "Öffne das Amsler-Gitter unter „Ansicht“ oder lies einen Text.",
            helpfulness = "Eine Operation (Vitrektomie) kann das Loch oft schließen – je früher, desto besser.",
            literature = listOf(
                "Ho AC, Guyer DR, Fine SL (1998): Macular hole. Survey of Ophthalmology 42(5):393–416.",
            ),
        )

        // Membrane entry. Its description is a single literal, the only one-segment description in
        // this object. The simulation text pairs central distortion with central enlargement
        // (macropsia), the opposite of CENTRAL_SEROUS. The prevalence is 7–12 % of people over 60.
        Condition.EPIRETINAL_MEMBRANE -> ConditionInfo(
            description = "Eine dünne Bindegewebsschicht wächst auf der Makula und zieht sie in Falten.",
            symptoms = "Wellige, verzogene Linien und Dinge, die mit dem betroffenen Auge größer wirken " +
                "als mit dem anderen (Makropsie). Leicht verschwommenes Sehen.",
            simulation = "Verzerrung (Metamorphopsie) im Zentrum und eine zentrale Vergrößerung des " +
                "Bildes, dazu leichte Visus- und Kontrastminderung.",
            facts = "Bei etwa 7–12 % der über 60-Jährigen nachweisbar, oft ohne Beschwerden.",
            tip = "Betrachte Fensterrahmen, Fliesen oder das Amsler-Gitter.",
            helpfulness = "Bei störender Verzerrung kann die Membran operativ entfernt werden.",
            literature = listOf(
                "Stevenson W, Prospero Ponce CM, Agarwal DR, Gelman R, Christoforidis JB (2016): " +
                    "Epiretinal membrane: optical coherence tomography-based diagnosis and " +
                    "classification. Clinical Ophthalmology 10:527–534.",
            ),
        )

        // Fluid-under-macula entry. The simulation text lists micropsia and a hyperopic shift of
        // up to +0,75 dpt. Worked with the pupil × dioptres rule from MYOPIA: 0.75 dpt at a 4 mm
        // pupil gives 3 mrad ≈ 0.17° of blur. It also lists a greyish relative scotoma and slight
        // desaturation.
        Condition.CENTRAL_SEROUS -> ConditionInfo(
            description = "Flüssigkeit sammelt sich unter der Makula und hebt sie an – häufig bei " +
                "Männern zwischen 30 und 50, verbunden mit Stress oder Kortison.",
            symptoms = "Ein grau-bräunlicher, verschwommener Fleck in der Mitte, Dinge wirken kleiner " +
                "(Mikropsie) und verzerrt, Farben blasser. Oft wird man plötzlich leicht weitsichtig.",
            simulation = "Relatives, gräuliches Zentralskotom, Mikropsie und Verzerrung im Zentrum, " +
                "Hyperopisierung um bis zu +0,75 dpt und leichte Entsättigung.",
            facts = "Etwa 10 von 100 000 Männern pro Jahr.",
            tip = "Vergleiche Gegenstände in der Bildmitte mit denen am Rand.",
            helpfulness = "Heilt oft von selbst in Wochen bis Monaten; Kortison (auch Salben, Sprays) " +
                "sollte ärztlich überprüft werden.",
            literature = listOf(
                "Daruich A et al. (2015): Central serous chorioretinopathy: Recent findings and new " +
                    "physiopathology hypothesis. Progress in Retinal and Eye Research 48:82–118.",
            ),
        )

        // Vein blockage entry, covering a branch variant and a central variant. The branch
        // variant's border lies on the horizontal line, and the central variant has scattered
        // haemorrhages, oedema and heavy acuity loss. AION below also describes a loss bounded at
        // the horizontal.
        Condition.VEIN_OCCLUSION -> ConditionInfo(
            description = "Eine Netzhautvene wird verschlossen, meist durch eine verhärtete Arterie an " +
                "einer Kreuzungsstelle. Risikofaktoren: Bluthochdruck, Diabetes, Glaukom.",
            symptoms = "Beim Astverschluss fehlt oder verschwimmt plötzlich die obere oder untere " +
                "Hälfte des Gesichtsfelds; beim Zentralvenenverschluss sinkt die Sehschärfe insgesamt " +
                "stark, mit fleckigen Ausfällen.",
            simulation = "Astverschluss: Ausfall einer Gesichtsfeldhälfte mit scharfer Grenze an der " +
                "Waagerechten (die Gefäße respektieren die horizontale Raphe) plus Blutungsflecken. " +
                "Zentralvene: verteilte Blutungen, zentrales Ödem, starker Visusverlust.",
            facts = "Etwa 5 von 1 000 Erwachsenen; zweithäufigste Gefäßerkrankung der Netzhaut " +
                "nach der diabetischen Retinopathie.",
            tip = "Suche Gegenstände auf dem Boden oder auf einem Tisch.",
            helpfulness = "Blutdruck und Blutzucker gut einstellen; Injektionen ins Auge können das " +
                "Makulaödem behandeln.",
            literature = listOf(
                "Rogers S et al. (2010): The prevalence of retinal vein occlusion: pooled data from " +
                    "population studies from the United States, Europe, Asia, and Australia. " +
                    "Ophthalmology 117(2):313–319.",
            ),
        )

        // Congenital night-blindness entry. The simulation text combines strong night blindness
        // driven by camera-exposure brightness, as in RETINITIS_PIGMENTOSA, with myopia and a
        // slight nystagmus. The prevalence is given as a range, 1 : 10 000 to 1 : 100 000.
        Condition.CSNB -> ConditionInfo(
            description = "Angeborene, nicht fortschreitende Störung der Signalweiterleitung von den " +
                "Stäbchen (Kongenitale stationäre Nachtblindheit).",
            symptoms = "Tagsüber meist normales Sehen, oft mit Kurzsichtigkeit. In der Dämmerung und " +
                "nachts sehen Betroffene kaum etwas – Orientierung im Dunkeln ist nicht möglich.",
            simulation = "Starke Nachtblindheit anhand der echten Umgebungshelligkeit " +
                "(Kamerabelichtung), Kurzsichtigkeit und leichter Nystagmus.",
            facts = "Selten (geschätzt 1 : 10 000 bis 1 : 100 000).",
            tip = "Dimme das Licht oder geh in einen dunklen Raum.",
            helpfulness = "Wege gut beleuchten, Taschenlampe mitgeben, abends begleiten.",
            literature = listOf(
                "Zeitz C, Robson AG, Audo I (2015): Congenital stationary night blindness: an analysis " +
                    "and update of genotype–phenotype correlations and pathogenic mechanisms. Progress in " +
                    "Retinal and Eye Research 45:58–110.",
            ),
        )

        // Drug-toxicity entry. The simulation text specifies a paracentral ring scotoma of radius
        // 3–5° that grows in width and density, with a central scotoma added in the late stage.
        // The facts quote 7,5 % after more than 5 years of use, with the decimal comma used in all
        // texts here.
        Condition.CHLOROQUINE -> ConditionInfo(
            description = "Die Rheuma- und Lupus-Medikamente Chloroquin und Hydroxychloroquin können " +
                "sich bei langer Einnahme in der Netzhaut anreichern und sie schädigen.",
            symptoms = "Zunächst ein ringförmiger Ausfall um das Zentrum (Schießscheibe): Beim Lesen " +
                "fehlen Buchstaben neben dem fixierten Wort, während der Punkt in der Mitte noch scharf " +
                "ist. Spät ist auch das Zentrum betroffen.",
            simulation = "Ringskotom (parazentral, Radius 3–5°) mit zunehmender Breite und Dichte; im " +
                "Spätstadium zusätzlich ein Zentralskotom.",
            facts = "Etwa 7,5 % bei Einnahme über mehr als 5 Jahre (Marmor et al. 2016).",
            tip = "Lies einen Text und achte auf die Wörter neben dem fixierten Buchstaben.",
            helpfulness = "Wer diese Medikamente nimmt: jährliche Netzhaut-Kontrollen nach 5 Jahren " +
                "(bei Risikofaktoren früher).",
            literature = listOf(
                "Marmor MF, Kellner U, Lai TYY, Melles RB, Mieler WF (2016): Recommendations on " +
                    "screening for chloroquine and hydroxychloroquine retinopathy (2016 revision). " +
                    "Ophthalmology 123(6):1386–1394.",
            ),
        )

        // Parasite scar entry. The simulation text describes a focal, irregular defect beside the
        // centre, plus an active form with a strong vitreous haze. Because the defect is tied to
        // the gaze, the tip asks the user to move the gaze point.
        Condition.TOXOPLASMOSIS -> ConditionInfo(
            description = "Der Parasit Toxoplasma gondii (u. a. aus rohem Fleisch, Katzenkot) kann " +
                "die Netzhaut entzünden und Narben hinterlassen. Häufigste Ursache infektiöser " +
                "Netzhautentzündungen weltweit.",
            symptoms = "Die Narbe ist ein fester, dunkler Fleck an einer Stelle im Gesichtsfeld. " +
                "Während einer aktiven Entzündung sieht man zusätzlich wie durch Nebel " +
                "(„Scheinwerfer im Nebel“) mit vielen Schlieren.",
            simulation = "Herdförmiger, unregelmäßig begrenzter Ausfall neben dem Zentrum; aktive Form " +
                "mit starkem Glaskörperschleier, Glaskörpertrübungen und Kontrastverlust.",
            facts = "In Deutschland hat etwa die Hälfte der Erwachsenen Antikörper; Augenbeteiligungen " +
                "sind deutlich seltener.",
            tip = "Bewege den Blickpunkt – der Fleck wandert mit.",
            helpfulness = "Schwangere: kein rohes Fleisch, Hände waschen nach Garten- und Katzenkontakt.",
            literature = listOf(
                "Kijlstra A, Petersen E (2014): Epidemiology, pathophysiology, and the future of ocular " +
                    "toxoplasmosis. Ocular Immunology and Inflammation 22(2):138–147.",
            ),
        )

        // Inflammation entry with two variants. The anterior form has light sensitivity,
        // straylight and glare; the intermediate form has vitreous opacities, a veil and contrast
        // loss; both get acuity reduction. The incidence of 17–52 per 100 000 equals about
        // 0.02–0.05 % per year.
        Condition.UVEITIS -> ConditionInfo(
            description = "Entzündung der mittleren Augenhaut (Iris, Ziliarkörper, Aderhaut), oft im " +
                "Zusammenhang mit Rheuma, Morbus Bechterew oder chronisch-entzündlichen Darmerkrankungen.",
            symptoms = "Vordere Uveitis: rotes, schmerzendes Auge mit starker Lichtscheu und Schleier. " +
                "Intermediäre Uveitis: kaum Schmerzen, aber viele schwebende Punkte und verschwommenes Sehen.",
            simulation = "Vordere Form: Lichtscheu, Streulicht und Blendung. Intermediäre Form: " +
                "Glaskörpertrübungen, Schleier und Kontrastverlust. Jeweils Visus-Reduktion.",
            facts = "Etwa 17–52 von 100 000 Menschen pro Jahr.",
            tip = "Richte die Kamera auf den hellen Himmel.",
            helpfulness = "Rotes, lichtempfindliches Auge mit Sehverschlechterung: zeitnah untersuchen lassen.",
            literature = listOf(
                "Jabs DA, Nussenblatt RB, Rosenbaum JT (2005): Standardization of uveitis nomenclature " +
                    "for reporting clinical data. American Journal of Ophthalmology 140(3):509–516.",
            ),
        )

        // Sun-damage entry. The simulation string gives a very small dense central scotoma of
        // 0,6–2,4°, a fourfold range from smallest to largest. That is far below the 8° example
        // quoted in ABOUT_HOW. The tip points to the acuity chart under „Ansicht“.
        Condition.SOLAR_RETINOPATHY -> ConditionInfo(
            description = "Wer ungeschützt in die Sonne schaut (z. B. bei einer Sonnenfinsternis), " +
                "verursacht eine photochemische Schädigung der Makula.",
            symptoms = "Ein kleiner, dunkler oder verschwommener Fleck genau im Zentrum, oft dauerhaft. " +
                "Lesen und das Erkennen feiner Details werden schwierig.",
            simulation = "Sehr kleines (0,6–2,4°), dichtes Zentralskotom mit leichter Verzerrung.",
            facts = "Nach jeder Sonnenfinsternis werden neue Fälle berichtet.",
            tip = "Lies die Sehtafel unter „Ansicht“.",
            helpfulness = "Sonnenfinsternis nur mit zertifizierter Finsternisbrille beobachten – " +
                "nie durch Kamera oder Fernglas ohne Filter.",
            literature = listOf(
                "Wu J, Seregard S, Algvere PV (2006): Photochemical damage of the retina. Survey of " +
                    "Ophthalmology 51(5):461–481.",
            ),
        )

        // Optic-nerve infarct entry. The simulation text describes an altitudinal loss of the
        // upper or lower half-field with desaturation and contrast and acuity loss. This resembles
        // the branch variant of VEIN_OCCLUSION, but it comes from a different structure.
        Condition.AION -> ConditionInfo(
            description = "Durchblutungsstörung am Sehnervenkopf – ein „Schlaganfall des Sehnervs“. " +
                "Nicht-arteriitisch (Gefäßrisiken) oder arteriitisch bei Riesenzellarteriitis.",
            symptoms = "Meist beim Aufwachen bemerkt: Die untere (seltener obere) Hälfte des " +
                "Gesichtsfelds ist verschwommen oder fehlt, Farben wirken blasser.",
            simulation = "Horizontal begrenzter Ausfall der unteren oder oberen Gesichtsfeldhälfte " +
                "(altitudinaler Defekt), Entsättigung, Kontrast- und Visusverlust.",
            facts = "Etwa 2–10 von 100 000 Menschen über 50 pro Jahr.",
            tip = "Suche Stufen oder Gegenstände auf dem Boden.",
            helpfulness = "Bei plötzlichem Sehverlust mit Kopfschmerzen, Kauschmerzen oder Fieber " +
                "im Alter: sofort an eine Riesenzellarteriitis denken (Notfall, Kortison).",
            literature = listOf(
                "Hayreh SS (2009): Ischemic optic neuropathy. Progress in Retinal and Eye Research " +
                    "28(1):34–62.",
            ),
        )

        // Raised-pressure entry. The simulation string lists recurring obscurations of about 1–2
        // s, concentric field constriction, and, at higher pressure, horizontal double images.
        // These are the same double images that DIPLOPIA describes for an abducens palsy.
        Condition.PAPILLEDEMA -> ConditionInfo(
            description = "Schwellung des Sehnervenkopfs durch erhöhten Hirndruck, z. B. bei " +
                "idiopathischer intrakranieller Hypertension (IIH, oft junge Frauen) oder Tumoren.",
            symptoms = "Typisch sind kurze Eintrübungen für Sekunden, besonders beim Aufstehen oder " +
                "Bücken. Später engt sich das Gesichtsfeld ein; Kopfschmerzen und manchmal " +
                "Doppelbilder kommen hinzu.",
            simulation = "Zufällig wiederkehrende Eintrübungen (etwa 1–2 s), " +
                "konzentrische Gesichtsfeldeinengung und bei stärkerem Druck waagrechte " +
                "Doppelbilder (Abduzensparese).",
            facts = "IIH: etwa 1–3 von 100 000 pro Jahr, bei übergewichtigen jungen Frauen deutlich häufiger.",
            tip = "Beobachte die Kamera eine Weile – die Eintrübungen kommen unvorhersehbar.",
            helpfulness = "Kopfschmerzen mit kurzen Sehstörungen ernst nehmen und neurologisch abklären lassen.",
            literature = listOf(
                "Mollan SP et al. (2018): Idiopathic intracranial hypertension: consensus guidelines " +
                    "on management. Journal of Neurology, Neurosurgery & Psychiatry 89(10):1088–1100.",
            ),
        )

        // Crossing-point entry. Its simulation text explains that, with one camera image, the view
        // of a single eye is shown: the right eye loses the right half and the left eye the left
        // half. The segments "Netzhaut" and "hälften" join into one word.
        Condition.CHIASM -> ConditionInfo(
            description = "An der Sehnervenkreuzung (Chiasma) kreuzen die Fasern der inneren Netzhaut" +
                "hälften. Ein Hypophysentumor drückt meist genau dort – die äußeren " +
                "(schläfenseitigen) Gesichtsfeldhälften beider Augen fallen aus.",
            symptoms = "Mit beiden Augen zusammen bleibt die Mitte erhalten, doch der Rand zu beiden " +
                "Seiten fehlt und die Bilder der Augen „rutschen“ gegeneinander. Mit einem Auge " +
                "allein fehlt die äußere Hälfte.",
            simulation = "Da die App nur ein Kamerabild hat, zeigt sie den Blick eines Auges: Beim " +
                "rechten Auge fehlt die rechte, beim linken die linke Hälfte, mit scharfer Grenze an " +
                "der Senkrechten.",
            facts = "Hypophysenadenome sind häufig (bei bis zu 1 von 1 000 Menschen klinisch " +
                "relevant); nicht alle verursachen Sehstörungen.",
            tip = "Halte eine Hand vor ein Auge und vergleiche mit der Simulation.",
            helpfulness = "Unerklärte Gesichtsfeldausfälle an beiden Schläfenseiten: Bildgebung des " +
                "Kopfes veranlassen.",
            literature = listOf(
                "Foroozan R (2003): Chiasmal syndromes. Current Opinion in Ophthalmology 14(6):325–331.",
            ),
        )

        // Attention-loss entry. Its simulation text states that the effect is only suggested, as a
        // gradual fade toward the affected side with no sharp border. That distinguishes it from
        // HEMIANOPIA, which its symptoms text names.
        Condition.NEGLECT -> ConditionInfo(
            description = "Nach einem Schlaganfall (meist rechts im Scheitellappen) wird eine " +
                "Raumhälfte nicht mehr beachtet – obwohl die Augen und die Sehbahn intakt sein können.",
            symptoms = "Betroffene essen nur die rechte Tellerhälfte, rasieren sich halbseitig oder " +
                "stoßen links an. Anders als bei der Hemianopsie bemerken sie den Ausfall meist nicht.",
            simulation = "Ein Aufmerksamkeitsdefizit lässt sich nicht exakt als Bild darstellen. " +
                "Die App deutet es als allmähliches Verblassen zur betroffenen Seite hin an – ohne " +
                "scharfe Grenze.",
            facts = "Bei etwa einem Viertel bis der Hälfte der Patientinnen und Patienten nach " +
                "rechtsseitigem Schlaganfall in der Akutphase.",
            tip = "Suche Gegenstände auf einem Tisch oder lies einen Zeitungsartikel.",
            helpfulness = "Von der vernachlässigten Seite ansprechen und Hinweise geben; Therapien " +
                "trainieren die Zuwendung zur Seite.",
            literature = listOf(
                "Parton A, Malhotra P, Husain M (2004): Hemispatial neglect. Journal of Neurology, " +
                    "Neurosurgery & Psychiatry 75(1):13–21.",
            ),
        )

        // Bouncing-vision entry. The simulation text gives vertical bobbing at step frequency,
        // about 1,8 Hz. Worked: that is a period of 1 / 1.8 ≈ 0.56 s per bounce. The prevalence of
        // 28 per 100 000 equals 0.028 %.
        Condition.OSCILLOPSIA -> ConditionInfo(
            description = "Wenn beide Gleichgewichtsorgane ausfallen (z. B. durch Antibiotika wie " +
                "Gentamicin), kann das Auge Kopfbewegungen nicht mehr ausgleichen.",
            symptoms = "Beim Gehen hüpft die Welt bei jedem Schritt auf und ab. Gesichter und Schilder " +
                "sind nur im Stehen lesbar; im Dunkeln kommt Gangunsicherheit hinzu.",
            simulation = "Senkrechtes Hüpfen des Bildes mit Schrittfrequenz (≈ 1,8 Hz) und leicht " +
                "reduzierter dynamischer Sehschärfe.",
            facts = "Beidseitige Vestibulopathie: etwa 28 von 100 000 Menschen.",
            tip = "Versuche, ein Schild zu lesen, während die Simulation läuft.",
            helpfulness = "Beim Gehen nicht ansprechen und gleichzeitig etwas zeigen – stehen bleiben " +
                "lassen. Gute Beleuchtung und Handläufe helfen.",
            literature = listOf(
                "Bronstein AM (2004): Vision and vertigo: some visual aspects of vestibular disorders. " +
                    "Journal of Neurology 251(4):381–387.",
            ),
        )

        // Persisting-afterimage entry. The simulation text describes blending a buffer of recent
        // frames into the current image, the same mechanism that VISUAL_SNOW names for its trails.
        // The facts string openly states that exact figures are lacking.
        Condition.PALINOPSIA -> ConditionInfo(
            description = "Nachbilder, die länger bleiben oder an falscher Stelle auftauchen – bei " +
                "Migräne, Visual Snow, nach Medikamenten oder Hirnschädigung.",
            symptoms = "Bewegte Objekte ziehen Schlieren hinter sich her (illusorisches Nachziehen); " +
                "nach dem Wegschauen bleibt ein Bild des Gesehenen stehen.",
            simulation = "Ein Bildspeicher der letzten Bilder wird mit dem aktuellen Bild gemischt – " +
                "Bewegungen hinterlassen Spuren.",
            facts = "Genaue Zahlen fehlen; häufig bei Visual Snow und Migräne.",
            tip = "Bewege die Kamera schnell über helle Objekte oder Lampen.",
            helpfulness = "Das Symptom ist echt, auch ohne sichtbaren Befund am Auge.",
            literature = listOf(
                "Gersztenkorn D, Lee AG (2015): Palinopsia revamped: a systematic review of the " +
                    "literature. Survey of Ophthalmology 60(1):1–35.",
            ),
        )

        // Size-distortion entry. The simulation text describes the whole image slowly alternating
        // between shrinking (micropsia) and enlarging (macropsia). EPIRETINAL_MEMBRANE and
        // CENTRAL_SEROUS each describe only one direction, and only at the centre.
        Condition.ALICE_IN_WONDERLAND -> ConditionInfo(
            description = "Wahrnehmungsstörung, bei der Gegenstände (oder der eigene Körper) zu klein, " +
                "zu groß, zu nah oder zu fern erscheinen. Häufig bei Kindern mit Migräne oder " +
                "Epstein-Barr-Virus-Infektion.",
            symptoms = "Das Zimmer scheint zu schrumpfen oder zu wachsen, Menschen wirken winzig oder " +
                "riesig. Meist Minuten, selten länger – oft beängstigend.",
            simulation = "Das ganze Bild wird langsam abwechselnd verkleinert (Mikropsie) und " +
                "vergrößert (Makropsie).",
            facts = "Selten diagnostiziert; kurze Episoden sind bei Kindern häufiger als angenommen.",
            tip = "Schau eine Weile auf einen Gegenstand und beobachte, wie seine Größe schwankt.",
            helpfulness = "Ruhig erklären, dass es vorübergeht; bei Kindern ärztlich abklären lassen.",
            literature = listOf(
                "Blom JD (2016): Alice in Wonderland syndrome: A systematic review. Neurology: " +
                    "Clinical Practice 6(3):259–270.",
            ),
        )

        // Dilated-pupil entry. The simulation string gives a fixed pupil of 5–8 mm with
        // accommodation paralysed. Worked with the pupil × dioptres rule: 1 dpt of defocus at 8 mm
        // gives 8 mrad. Its literature list is the only one built purely from shared constants,
        // WATSON then SMITH.
        Condition.MYDRIASIS -> ConditionInfo(
            description = "Für die Untersuchung des Augenhintergrunds werden die Pupillen mit Tropfen " +
                "(z. B. Tropicamid) erweitert; diese lähmen oft auch das Scharfstellen für die Nähe.",
            symptoms = "Für einige Stunden starke Blendung, Unschärfe beim Lesen und am Handy. Autofahren " +
                "ist in dieser Zeit nicht erlaubt.",
            simulation = "Feste Pupille von 5–8 mm (größere Unschärfe bei jeder Fehlsichtigkeit), " +
                "gelähmte Akkommodation (Nähe unscharf), Blendung und Lichtempfindlichkeit.",
            facts = "Alltäglich bei augenärztlichen Untersuchungen.",
            tip = "Halte die Kamera nah an Text, dann geh ins Helle.",
            helpfulness = "Nach dem Augenarzttermin mit getropften Augen nicht selbst fahren; " +
                "Sonnenbrille mitnehmen.",
            literature = listOf(
                WATSON,
                SMITH,
            ),
        )

        // Alcohol entry with blood-alcohol thresholds in ‰. Effects are measurable from about 0,3
        // ‰; the symptoms text puts double images at about 1 ‰, while the simulation text starts
        // them at 0,8 ‰. The tip compares 0,5 ‰ with 1,5 ‰. The helpfulness string contains an
        // English phrase whose apostrophe needs no escaping in a double-quoted Kotlin string.
        Condition.ALCOHOL -> ConditionInfo(
            description = "Alkohol beeinträchtigt die Verarbeitung im Gehirn und die Steuerung der " +
                "Augenbewegungen – schon ab etwa 0,3 ‰ messbar.",
            symptoms = "Geringerer Kontrast, langsamere Anpassung an Dunkelheit und Blendung, " +
                "verzögerte Wahrnehmung, eingeengte Aufmerksamkeit („Tunnelblick“), Augenzittern und " +
                "ab etwa 1 ‰ Doppelbilder.",
            simulation = "Kontrast- und Visusverlust, Nachzieh-Effekte (verlangsamte Verarbeitung), " +
                "blickrichtungsabhängiger Rucknystagmus, ab 0,8 ‰ zunehmende Doppelbilder, weich " +
                "eingeengtes Gesichtsfeld und verlangsamte Dunkeladaptation.",
            facts = "Alkohol ist an einem erheblichen Teil schwerer Verkehrsunfälle beteiligt.",
            tip = "Vergleiche 0,5 ‰ und 1,5 ‰ – und stell dir vor, du müsstest so Auto fahren.",
            helpfulness = "Don't drink and drive – auch am Morgen danach kann noch Restalkohol " +
                "im Blut sein.",
            literature = listOf(
                "Watten RG, Lie I (1996): Visual functions and acute ingestion of alcohol. " +
                    "Ophthalmic and Physiological Optics 16(6):460–466.",
                "Pearson P, Timney B (1998): Effects of moderate blood alcohol concentrations on " +
                    "spatial and temporal contrast sensitivity. Journal of Studies on Alcohol " +
                    "59(2):163–173.",
            ),
        )

        // Last branch of the when, which completes its exhaustive coverage. The simulation text
        // combines night blindness driven by real ambient brightness with, at stronger deficiency,
        // the unstable tear film with blinking and straylight described in DRY_EYE. Literature:
        // one inline citation, then WHO, shared with CATARACT.
        Condition.VITAMIN_A_DEFICIENCY -> ConditionInfo(
            description = "Vitamin A wird für den Sehfarbstoff der Stäbchen und für die Oberfläche der " +
                "Augen gebraucht. Mangel ist weltweit die häufigste vermeidbare Ursache kindlicher " +
                "Erblindung.",
            symptoms = "Zuerst Nachtblindheit, dann trockene, raue Bindehaut und Hornhaut bis hin zu " +
                "Hornhautgeschwüren.",
            simulation = "Nachtblindheit anhand der echten Umgebungshelligkeit; bei stärkerem Mangel " +
                "zusätzlich ein instabiler Tränenfilm mit Lidschlag und Streulicht.",
            facts = "Nach WHO-Schätzungen sind weltweit viele Millionen Kinder im Vorschulalter " +
                "betroffen, vor allem in Afrika und Südasien.",
            tip = "Geh in einen dämmrigen Raum.",
            helpfulness = "Vitamin-A-Programme und ausgewogene Ernährung verhindern Erblindung – ein " +
                "Beispiel für globale Augengesundheit.",
            literature = listOf(
                "Sommer A (2008): Vitamin A deficiency and clinical disease: an historical overview. " +
                    "Journal of Nutrition 138(10):1835–1839.",
                WHO,
            ),
        )
    }
}
