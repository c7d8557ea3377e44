/*
 * Chooses, once per instance, a translated consent notice about device identifiers and a matching
 * "more info" link label from a two-letter code, and exposes both through getters. Any code
 * without its own case falls to an English default. Several cases hold the same text as others, so
 * editing one language may mean editing every copy of it. Both fields are set only in the
 * constructor.
 */
package prueba.com.harokolibs4.Framework.Util;

import java.util.Locale;

public class Cookies {
    /**
     * Both fields are package-private and not final; every branch of the constructor's switch,
     * default included, assigns both, so neither is null after construction.
     */
    String mensaje, mensajeMasInfo;
    /**
     * idioma must be non-null, since toLowerCase() is called on it directly. Matching ignores case
     * whatever the device's locale, so "FR" and "fr" select the same text.
     */
    public Cookies(String idioma){
        // A switch on a String compares each label with equals, so only an exact two-letter match
        // after lowercasing picks a text; an empty string or a longer tag such as "en-gb" goes to
        // default.
        switch (idioma.toLowerCase(Locale.ROOT)){
            // "at" selects German; its notice is two literals that the compiler folds into one
            // constant, and the joined string equals the one under "de".
            case "at":
                // The split point adds no space, so "an uns" plus "ere" reads "an unsere"; any
                // space between words must sit in exactly one of the two parts.
                mensaje="Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an uns" +
                        "ere Partner für soziale Medien, Werbung und Analysen weiter.";
                mensajeMasInfo="Details ansehen";
                break;
            // "be" holds the same Dutch notice and label as "nl" and "lu"; keeping them alike
            // means changing all three copies.
            case "be":
                mensaje="We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                mensajeMasInfo="Details weergeven";
                break;
            case "bg":
                mensaje="Използваме идентификатори на устройствата, за да персонализираме съдържанието и рекламите, да предоставяме функции на социални медии и да анализираме трафика си. Също така споделяме такива идентификатори и друга информация от устройството Ви с партньорските си социални медии, рекламните си партньори и партньори за анализ.";
                mensajeMasInfo="Вижте подробности";
                break;
            // "cy" returns the Greek text also stored under "gr"; the split falls inside a word,
            // so the joined string matches that single literal.
            case "cy":
                mensaje="Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη σ" +
                        "υσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                mensajeMasInfo="Προβολή λεπτομερειών";
                break;
            // "hr", "hu", "ie", "mt" and "gb" all hold English strings identical to the default
            // branch, so removing any of these cases would not change what that code returns.
            case "hr":
                mensaje="We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo="See details";
                break;
            case "dk":
                mensaje="Vi bruger enhedsidentifikatorer til at vise dig personligt indhold og personlige annoncer, til at vise dig funktioner for sociale medier og til at analysere vores trafik. Vi deler også sådanne identifikatorer og andre oplysninger fra din enhed me" +
                        "d vores partnere inden for sociale medier, vores annonceringspartnere og vores analysepartnere.";
                mensajeMasInfo="Få flere oplysninger";
                break;
            case "et":
                mensaje="Kasutame seadmest pärit andmeid sisu ja reklaamide isikupärastamiseks, sotsiaalmeediafunktsioonide pakkumiseks ning liikluse analüüsimiseks. Jagame neid andmeid ja muud teie seadmest pärinevat teavet ka meie sotsiaalmeedia-, reklaami- ja analüüsipartneritega.";
                mensajeMasInfo="Kuva üksikasjad";
                break;
            // The Finnish split falls after a comma, and the second literal starts with the space,
            // so the joined text keeps normal spacing.
            case "fi":
                mensaje="Käytämme laitetunnuksia tarjoamamme sisällön ja mainosten räätälöimiseen, sosiaalisen median ominaisuuksien tukemiseen ja kävijämäärämme analysoimiseen. Jaamme myös nämä tunnukset ja muita laitteeseesi liittyviä tietoja sosiaalisen median," +
                        " mainosalan ja analytiikka-alan kumppaneillemme.";
                mensajeMasInfo="Näytä tiedot";
                break;
            // As in the Finnish case, the space between the two French parts begins the second
            // literal.
            case "fr":
                mensaje="Les identifiants nous permettent de personnaliser le contenu et les annonces, d'offrir des fonctionnalités relatives aux médias sociaux et d'analyser notre trafic. Nous partageons également ces identifiants, ainsi que d'autres informations sur" +
                        " votre appareil avec nos partenaires de médias sociaux, de publicité et d'analyse.";
                mensajeMasInfo="En savoir plus";
                break;
            // "de" holds the German notice as one literal, while "at" builds the same string from
            // two.
            case "de":
                mensaje="Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                mensajeMasInfo="Details ansehen";
                break;
            case "gr":
                mensaje="Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                mensajeMasInfo="Προβολή λεπτομερειών";
                break;
            case "hu":
                mensaje="We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo="See details";
                break;
            case "ie":
                mensaje="We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo="See details";
                break;
            case "it":
                mensaje="Utilizziamo gli identificativi dei dispositivi per personalizzare i contenuti e gli annunci, fornire le funzioni dei social media e analizzare il nostro traffico. Inoltre, forniamo tali identificativi e altre informazioni relative ai dispositivi che utilizzi alle agenzie pubblicitarie, agli istituti che eseguono analisi dei dati web e ai social media nostri partner.";
                mensajeMasInfo="Visualizza dettagli";
                break;
            // The Latvian split falls mid-word, so the second literal must start without a space.
            case "lv":
                mensaje="Mēs izmantojam ierīču identifikatorus, lai personalizētu saturu un reklāmas, nodrošinātu sociālo saziņas līdzekļu funkcijas un analizētu mūsu datplūsmu. Mēs arī kopīgojam šos identifikatorus un citu informāciju no jūsu ierīces savos sociālās saziņ" +
                        "as līdzekļos, kā arī ar mūsu reklamēšanas un analīzes partneriem.";
                mensajeMasInfo="Skatīt detalizētu informāciju";
                break;
            // The Lithuanian notice ends in an abbreviation that runs on into the link label, so
            // unlike the other languages the two strings form one phrase only when shown next to
            // each other.
            case "lt":
                mensaje="Naudojame įrenginių identifikatorius norėdami suasmeninti turinį ir skelbimus, kad teiktume socialinės medijos funkcijas ir galėtume analizuoti savo srautą. Šiuos identifikatorius ir kitą iš jūsų įrenginio gautą informaciją bendriname su visuomenin" +
                        "ės medijos, reklamavimo ir analizės partneriais. Žr.";
                mensajeMasInfo="išsamią informaciją";
                break;
            // "lu" repeats the Dutch pair from "be" and "nl".
            case "lu":
                mensaje="We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                mensajeMasInfo="Details weergeven";
                break;
            case "mt":
                mensaje="We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo="See details";
                break;
            case "nl":
                mensaje="We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                mensajeMasInfo="Details weergeven";
                break;
            // Here the first Polish literal ends with the space, the reverse of the French case.
            case "pl":
                mensaje="Wykorzystujemy identyfikatory urządzeń do personalizacji treści i reklam, aby oferować funkcje mediów społecznościowych i analizować ruch. Takie identyfikatory i inne informacje z Twojego urządzenia udostępniamy partnerom społecznościowym, reklamowym " +
                        "i analitycznym.";
                mensajeMasInfo="Zobacz szczegóły";
                break;
            case "pt":
                mensaje="Utilizamos identificadores de dispositivo para personalizar conteúdo e anúncios, fornecer funcionalidades de redes sociais e analisar o nosso tráfego. Também partilhamos estes identificadores e outras informações do seu dispositivo com os nossos parceiros de redes sociais, publicidade e análise.";
                mensajeMasInfo="Ver detalhes";
                break;
            case "ro":
                mensaje="Folosim identificatoare de dispozitive pentru a personaliza conținutul și anunțurile, pentru a oferi funcții media sociale și pentru a analiza traficul. De asemenea, le oferim partenerilor de media sociale, de publicitate și de analize aceste identificatoare, precum și alte informații de pe dispozitivul dvs.";
                mensajeMasInfo="Consultați detaliile";
                break;
            // The Slovak split falls inside a word, so "a a" plus "nalýzy" reads "a analýzy".
            case "sk":
                mensaje="Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a a" +
                        "nalýzy.";
                mensajeMasInfo="Zobraziť podrobnosti";
                break;
            // "si" returns the same Slovak notice and label as "sk"; the "sk" text is built from
            // two literals and this one is written whole.
            case "si":
                mensaje="Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                mensajeMasInfo="Zobraziť podrobnosti";
                break;
            // The Spanish split falls mid-word, so the second literal must not begin with a space.
            case "es":
                mensaje="En este sitio se usan identificadores de dispositivo para personalizar el contenido y los anuncios, con el fin de ofrecer funciones de medios sociales y para analizar el tráfico. Además, compartimos estos identificadores y otra información sobre su disposi" +
                        "tivo con nuestros partners de medios sociales, de publicidad y de análisis web.";
                mensajeMasInfo="Ver detalles";
                break;
            // The Swedish split also falls mid-word, joining "medi" and "er".
            case "se":
                mensaje="Vi använder enhetsidentifierare för att anpassa innehållet och annonserna till användarna, tillhandahålla funktioner för sociala medier och analysera vår trafik. Vi vidarebefordrar sådana identifierare och annan information från din enhet till de sociala medi" +
                        "er och annons- och analysföretag som vi samarbetar med.";
                mensajeMasInfo="Mer information";
                break;
            // "gb" assigns the same English pair as default, so removing this case changes
            // nothing.
            case "gb":
                mensaje="We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo="See details";
                break;
            // Reached for every code not listed above; an unknown code and "gb" give identical
            // results.
            default:

                mensaje = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                mensajeMasInfo = "See details";
                break;
        }


    }
    /**
     * Returns the notice set by the constructor's switch.
     */
    public String getMensajeCookies(){
        return mensaje;
    }
    /**
     * The label comes from the same switch branch as the notice, so the two share a language,
     * including the Lithuanian pair that reads as one phrase.
     */
    public String getMensajeMasInfo(){
        return mensajeMasInfo;
    }
}
