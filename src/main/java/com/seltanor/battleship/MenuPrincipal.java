package com.seltanor.battleship;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRichText;
import prueba.com.harokolibs4.Framework.UI.UIScroll;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class MenuPrincipal extends UIPantalla implements UIBoton.UIBotonTouchListener
{
    /**
     * Receiver of button and back-key events; keyEvent sets it to null once the back notification
     * is sent.
     */
    private MenuPrincipalListener menuPrincipalListener;
    private VistaFWK vistaJuego;

    public MenuPrincipal(VistaFWK holder, String tag)
    {
        super(holder, tag);
        vistaJuego = holder;
    }

    @Override
    public void onAdded()
    {
        super.onAdded();

        this.setAlpha(0);
        this.fadeIn(255, CodeHelper.fadeTime, 1, null);
    }

    public void setMenuPrincipalListener(MenuPrincipalListener menuPrincipalListener)
    {
        this.menuPrincipalListener = menuPrincipalListener;
    }

    @Override
    public boolean keyEvent(KeyEvent event)
    {
        // Every event passed to keyEvent starts a fade-out to alpha 0; the listener is notified
        // only when that animation finishes.
        fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback()
        {
            @Override
            public void onFinish(Objeto obj)
            {
                super.onFinish(obj);

                if (menuPrincipalListener != null)
                {
                    menuPrincipalListener.onBackKeyPressed();
                    // Clearing the listener makes onBackKeyPressed fire at most once, even if more
                    // key events finish their fades. After this, taps reach no listener.
                    menuPrincipalListener = null;
                }
            }
        });
        // The event result comes from the superclass and does not wait for the fade.
        return super.keyEvent(event);
    }

    @Override
    public void inicializaPantalla()
    {
        super.inicializaPantalla();

        UIBoton start = new UIBoton(vistaJuego);
        // Start button size comes only from the screen height: on a 1000x600 screen it is 192x108,
        // and text is width/9 for every button here.
        start.setAnchoAlto(getAlto() * 0.32f, getAlto() * 0.18f);
        start.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        start.setTamanioTexto(start.getAncho() / 9);
        start.setBitmap(Assets.btn.getImage());
        start.setImageLayerBitmap(Assets.bPlay);
        // Centred on screen: with the numbers above it lands at x = 404, y = 246.
        start.setXY((getAncho() / 2) - (start.getAncho() / 2), (getAlto() / 2) - (start.getAlto() / 2));
        start.setUiTouchListener(this);
        start.setColor(Color.DKGRAY);
        start.setID(1);

        UIBoton configs = new UIBoton(vistaJuego);
        configs.setAnchoAlto(getAlto() / 8, getAlto() / 8);
        configs.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        configs.setTamanioTexto(start.getAncho() / 9);
        configs.setBitmap(Assets.btn.getImage());
        configs.setImageLayerBitmap(Assets.bConfig);
        // Placed left of start with a gap of about start's width: x = W/2 - (startWidth +
        // ownWidth), e.g. 500 - (192 + 75) = 233, with its lower edge level with start's
        // getSuelo().
        configs.setXY(((getAncho() / 2) - (start.getAncho() + configs.getAncho())), start.getSuelo() - configs.getAlto());
        configs.setUiTouchListener(this);
        configs.setColor(Color.DKGRAY);
        configs.setID(3);

        UIBoton stats = new UIBoton(vistaJuego);
        stats.setAnchoAlto(getAlto() / 8, getAlto() / 8);
        stats.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        stats.setTamanioTexto(start.getAncho() / 9);
        stats.setBitmap(Assets.btn.getImage());
        stats.setImageLayerBitmap(Assets.bStats);
        // Mirrors configs on the right at x = W/2 + startWidth, e.g. 692, also bottom-aligned with
        // start.
        stats.setXY((getAncho() / 2) + start.getAncho(), start.getSuelo() - stats.getAlto());
        stats.setUiTouchListener(this);
        stats.setColor(Color.DKGRAY);
        stats.setID(2);

        UIBoton creditos = new UIBoton(vistaJuego);
        creditos.setAnchoAlto(getAlto() / 9, getAlto() / 9);
        creditos.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        creditos.setTamanioTexto(start.getAncho() / 9);
        creditos.setBitmap(Assets.btn.getImage());
        creditos.setImageLayerBitmap(Assets.bInfo);
        // Bottom row: five buttons of size s = height/9 whose centres sit at W/2 plus -4s, -2s, 0,
        // +2s and +4s (credits, share, signs, achievements, leaderboard). All share y = height -
        // 1.8s; on a 600-high screen s ≈ 66.7 and y = 480.
        creditos.setXY(((getAncho() / 2) - (creditos.getAncho() / 2)) - creditos.getAncho() * 4, (getAlto() - creditos.getAlto() * 1.8f));
        creditos.setUiTouchListener(this);
        creditos.setColor(Color.DKGRAY);
        creditos.setID(4);

        UIBoton signos = new UIBoton(vistaJuego);
        signos.setAnchoAlto(getAlto() / 9, getAlto() / 9);
        signos.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        signos.setTamanioTexto(start.getAncho() / 9);
        signos.setBitmap(Assets.btn.getImage());
        signos.setImageLayerBitmap(Assets.bflechaSign);
        signos.setXY((getAncho() / 2) - (signos.getAncho() / 2), (getAlto() - signos.getAlto() * 1.8f));
        signos.setUiTouchListener(this);
        signos.setColor(Color.DKGRAY);
        signos.setID(6);

        
        UIBoton share = new UIBoton(vistaJuego);
        share.setAnchoAlto(getAlto() / 9, getAlto() / 9);
        share.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        share.setTamanioTexto(start.getAncho() / 9);
        share.setBitmap(Assets.btn.getImage());
        share.setImageLayerBitmap(Assets.bShare2);
        share.setXY((getAncho() / 2) - (share.getAncho() / 2) - share.getAncho()*2, (getAlto() - share.getAlto() * 1.8f));
        share.setUiTouchListener(this);
        share.setColor(Color.DKGRAY);
        share.setID(5);


        UIBoton achievements = new UIBoton(vistaJuego);
        achievements.setAnchoAlto(getAlto() / 9, getAlto() / 9);
        achievements.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        achievements.setTamanioTexto(start.getAncho() / 9);
        achievements.setBitmap(Assets.btn.getImage());
        achievements.setImageLayerBitmap(Assets.bAchievements);
        achievements.setXY((getAncho() / 2) - (achievements.getAncho() / 2) + achievements.getAncho() * 2, (getAlto() - achievements.getAlto() * 1.8f));
        achievements.setUiTouchListener(this);
        achievements.setColor(Color.DKGRAY);
        achievements.setID(7);

        UIBoton leaderBoard = new UIBoton(vistaJuego);
        leaderBoard.setAnchoAlto(getAlto() / 9, getAlto() / 9);
        leaderBoard.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        leaderBoard.setTamanioTexto(start.getAncho() / 9);
        leaderBoard.setBitmap(Assets.btn.getImage());
        leaderBoard.setImageLayerBitmap(Assets.bLeaderBoard);
        leaderBoard.setXY((getAncho() / 2) - (leaderBoard.getAncho() / 2) + leaderBoard.getAncho() * 4, (getAlto() - leaderBoard.getAlto() * 1.8f));
        leaderBoard.setUiTouchListener(this);
        leaderBoard.setColor(Color.DKGRAY);
        leaderBoard.setID(8);


        // Same shared Assets.fndShips object as in MenuModoConexion; it is resized here to this
        // screen.
        UIBitmap bFondo = Assets.fndShips;
        bFondo.setAnchoAlto(getAncho(), getAlto());


        UITexto lblTitulo = new UITexto(vistaFWK);
        lblTitulo.setTypeFace(Assets.tfAsh);
        lblTitulo.setTextColor(Color.argb(255, 190, 190, 190));
        lblTitulo.setTamanioTexto(getAncho() / 20);
        lblTitulo.setShadowLayer(10, 9, 9, Color.BLACK);
        lblTitulo.setTexto(FWCONFIG.activity.getString(R.string.titulo));
        // Centring needs the label's width, which depends on the text and size set above.
        lblTitulo.setXY((getAncho() / 2) - (lblTitulo.getAncho() / 2), 80);

        UITexto lblTextoScroll = new UITexto(vistaFWK);
        lblTextoScroll.setTexto(FWCONFIG.activity.getString(R.string.copyright));
        lblTextoScroll.setGradosRotacion(0);
        lblTextoScroll.setTypeFace(Assets.tfAsh);
        lblTextoScroll.setTextColor(Color.argb(255, 150, 150, 150));
        lblTextoScroll.setTamanioTexto(getAncho() / 98);
        lblTextoScroll.setShadowLayer(10, 9, 9, Color.BLACK);
        // Bottom-left with a 10-pixel margin; the label's height is read after its text and size
        // are set, so this call must stay last.
        lblTextoScroll.setXY(10, getAlto()-lblTextoScroll.getAlto()-10);

        addObjeto(bFondo);
        addObjeto(start);
        addObjeto(stats);
        addObjeto(configs);
        addObjeto(signos);
        addObjeto(creditos);
        addObjeto(share);
        addObjeto(achievements);
        addObjeto(leaderBoard);
        addObjeto(lblTitulo);
        addObjeto(lblTextoScroll);
    }

    @Override
    public void onUIBotonTouchUpInside(final Objeto obj)
    {
        // No listener means no button does anything, including credits and share.
        if (menuPrincipalListener != null)
        {
            // These three IDs leave the menu: the screen animates and is removed before the
            // listener hears of the choice.
            if(obj.getID() == 1 || obj.getID() == 3 || obj.getID() == 6)
            {
                // fadeIn is called with a target alpha of 0, so the screen fades out. obj is final
                // because the callback reads its ID once the animation ends.
                this.fadeIn(0, CodeHelper.fadeTime, 1, new HKAnimationCallback()
                {
                    @Override
                    public void onFinish(Objeto objAnimado)
                    {
                        super.onFinish(objAnimado);
                        // The menu screen is removed first, then the listener runs, so the
                        // listener can add its next screen without the menu still present.
                        vistaJuego.removeScreen(CodeHelper.IDPANTALLAMENU);
                        lanzaListener(obj.getID());
                    }
                });
            }
            else if(obj.getID() == 4)
            {
                // Credits open as a modal over this menu without notifying the listener.
                creaPantallaCreditos();
            }
            else if(obj.getID() == 5)
            {
                // Share is handled locally through CodeHelper.ShareApp with the app context.
                CodeHelper.ShareApp(FWCONFIG.context);
            }
            else
            {
                // The remaining IDs (2, 7, 8) go straight to the listener with no fade and no
                // removal.
                lanzaListener(obj.getID());
            }


        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto obj)
    {

    }

    private void lanzaListener(int id)
    {
        // Dereferences menuPrincipalListener directly; the only callers reach here from
        // onUIBotonTouchUpInside after it checked the listener at tap time.
        menuPrincipalListener.onMenuPrincipalBotonSelected(id);
    }

    public void creaPantallaCreditos()
    {
        final Activity act = FWCONFIG.activity;

        // ID given to the credits scroll.
        final int IDSCROLLCREDITOS = 103;

        UIScroll scrollCreditos = new UIScroll(vistaJuego, "pantallacreditos") {
            @Override
            public boolean keyEvent(KeyEvent event) {
                // Only the release of the back key closes the dialog, but the method returns true
                // for every key event the scroll receives.
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    Close();
                }
                return true;
            }
        };
        // The scroll viewport is 55%x50% of the holder. The rich text inside is 60% of the holder
        // width wide and a full holder width tall, so it runs past the viewport and must be
        // scrolled.
        scrollCreditos.setAnchoAlto(FWCONFIG.holderWidth * 0.55f,FWCONFIG.holderHeight*0.5f);
        UIRichText rText = new UIRichText(this.vistaJuego);
        rText.setAnchoAlto(FWCONFIG.holderWidth*0.6f, FWCONFIG.holderWidth);
        rText.setXY(0,0);
        rText.setTypeFace(Assets.tVenus);
        rText.setTamanioTexto(getAlto() / 18);
        // Line spacing is 9% of the viewport height, so spacing follows screen size.
        rText.setInterlineado(scrollCreditos.getAlto()*0.09f);

        // Credits are written in the markup that rText.setTexto reads, using center, left, bold,
        // color, font, return and ret tags. Heading sizes are 5% or 3% of the scroll width and
        // body text is 2%; with a 550-wide scroll these are 27.5, 16.5 and 11. Section titles come
        // from string resources so they follow the device language.
        String strCreditos = "<center> <bold> <return=2>"+
                " <color=255,30,30,30>"+
                " <font="+scrollCreditos.getAncho()*0.05f+"> "+ act.getString(R.string.creditos) + " <return=3>" +
                " </font>" +
                " </center>" +
                " <left>" +
                " <font="+scrollCreditos.getAncho()*0.03f+">" +
                " </color>" +
                " <color=255,55,95,90> <bold> "+ act.getString(R.string.fuentes) + " <return=2>" +
                " <left>" +
                " <font="+scrollCreditos.getAncho()*0.02f+">"+
                " Bebas <return>"+
                " </bold>"+
                " </font>"+
                " <font="+scrollCreditos.getAncho()*0.02f+"> Designed by Dharma Type <ret>" +
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " <bold>" +
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Ash <return>"+
                " </bold>"+
                " </font>"+
                " <font="+scrollCreditos.getAncho()*0.02f+"> Designed by CherryLane <ret>" +
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " <bold>" +
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.03f+"> "+ act.getString(R.string.fondo) + " <left>" +
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " By Pexels.com  <ret>" +
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " </bold>"+
                " http://www.pexels.com <ret>" +
                " "+ act.getString(R.string.licencia) + ": free for comercial use. <ret=2>"+
                " <font="+scrollCreditos.getAncho()*0.03f+"> <bold> "+ act.getString(R.string.musica) + " <left>" +
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                "  Dangerous: <return>"+
                " </bold>"+
                " </font>"+
                "<font="+scrollCreditos.getAncho()*0.02f+">" +
                " Kevin MacLeod (incompetech.com) <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Licensed under Creative Commons: By Attribution 3.0 License http://creativecommons.org/licenses/by/3.0/" +
                " </font>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " <ret=2>"+
                " <bold>" +
                " Epic:"+
                " </bold>"+
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Kevin MacLeod (incompetech.com) <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Licensed under Creative Commons: By Attribution 3.0 License http://creativecommons.org/licenses/by/3.0/" +
                " <ret=2>"+

                " <font="+scrollCreditos.getAncho()*0.03f+"> <bold> "+ act.getString(R.string.sonidos) + " </bold> <left>" +
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " By http://www.freesound.org </font>"+
                " <ret=2>"+



                " <font="+scrollCreditos.getAncho()*0.03f+"> <bold> "+ act.getString(R.string.creditanim) + " <left>" +
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Fire sprite: <return> </bold>"+
                " </font>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Mr. Bubble <ret>"+
                " </font>"+
                " <ret>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " <bold>" +
                " Water sprite: <return> </bold>"+
                " </font>"+
                " <font="+scrollCreditos.getAncho()*0.02f+">" +
                " Mr. Bubble <ret>"+
                " ";

        rText.setTexto(strCreditos);


        UIPantalla pantallaCreditos = new UIPantalla(vistaJuego, null);
        pantallaCreditos.setAnchoAlto(FWCONFIG.holderWidth*0.6f, FWCONFIG.holderHeight*0.6f);
        // The panel's own getCenterX() and getCenterY() are subtracted from the holder's centre,
        // and the vertical result is scaled by 1.3 to move the dialog lower.
        pantallaCreditos.setXY(FWCONFIG.holderWidth/2 - pantallaCreditos.getCenterX(), (FWCONFIG.holderHeight/2 - pantallaCreditos.getCenterY())*1.3f);
        pantallaCreditos.setBackGroundColor(Color.argb(255,190,190,190));
        pantallaCreditos.setDecorationBorder(Color.BLACK,30);

        scrollCreditos.setScrollType(UIScroll.ScrollType.VERTICAL);
        // Coordinates are relative to the panel, centring the 55%x50% viewport inside the 60%x60%
        // panel.
        scrollCreditos.setXY((pantallaCreditos.getAncho()/2) - (scrollCreditos.getAncho()/2), (pantallaCreditos.getAlto()/2) - (scrollCreditos.getAlto()/2));
        scrollCreditos.setBackGroundColor(pantallaCreditos.getBackGroundColor());
        scrollCreditos.setID(IDSCROLLCREDITOS);
        scrollCreditos.addObjeto(rText);
        scrollCreditos.setScrollerAncho(scrollCreditos.getAncho());
        // The scrollable content height is a fixed 2300, not measured from the text, so longer
        // credits may need this raised.
        scrollCreditos.setScrollerAlto(2300);
        pantallaCreditos.addObjeto(scrollCreditos);



        // The menu screen is found by its string tag and cast to UIPantalla; the credits panel is
        // shown on it as a modal.
        UIPantalla pantallaMenu = (UIPantalla) vistaJuego.getObjetoByString("PANTALLAMENU");
        pantallaMenu.addModalAndShow(pantallaCreditos, true);
    }

    public interface MenuPrincipalListener
    {
        void onMenuPrincipalBotonSelected(int idBoton);
        void onBackKeyPressed();
    }
}
