/*
 * Builds the connection-mode menu: three side-by-side choices, each a button on a translucent
 * rounded panel with an icon, plus a title and a back button, laid out as fractions of the screen
 * size. inicializaPantalla creates and positions everything, and onAdded fades the screen in.
 * Button taps arrive in onUIBotonTouchUpInside, which maps the button ID to a TipoConexion or to a
 * back action. It forwards the result to the registered MenuModoConexionListener, so nothing
 * happens on a tap until a listener is set.
 */
package com.seltanor.battleship;

import android.graphics.Color;

import com.seltanor.battleship.Enums.TipoConexion;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class MenuModoConexion extends UIPantalla implements UIBoton.UIBotonTouchListener
{
    /**
     * Holder view passed to the constructor; every choice button, panel and icon is built on it.
     */
    private VistaFWK vistaJuego;
    /**
     * Receiver of the selection and back events; while null, button taps are ignored.
     */
    private MenuModoConexionListener menuModoConexionListener;

    public MenuModoConexion(VistaFWK holder, String name)
    {
        super(holder, name);
        this.vistaJuego = holder;
    }

    @Override
    public void onAdded()
    {
        super.onAdded();

        // Alpha is forced to 0 first so the fade always starts from fully transparent, even if the
        // screen was shown before.
        this.setAlpha(0);
        this.fadeIn(255, CodeHelper.fadeTime, 1, null);
    }

    public MenuModoConexionListener getMenuModoConexionListener()
    {
        return menuModoConexionListener;
    }

    public void setMenuModoConexionListener(MenuModoConexionListener menuModoConexionListener)
    {
        this.menuModoConexionListener = menuModoConexionListener;
    }

    @Override
    public void inicializaPantalla()
    {
        super.inicializaPantalla();

        // Button sizes come from the screen: on a 1000x600 screen each choice button is 190 wide
        // and about 95.4 tall, and its text size is width/15, about 12.7.
        UIBoton btn1 = new UIBoton(vistaJuego);
        btn1.setTypeFace(Assets.tVenus);
        btn1.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        btn1.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        btn1.setTamanioTexto(btn1.getAncho() / 15);
        btn1.setBitmap(Assets.btn.getImage());
        btn1.setTextLabel(FWCONFIG.activity.getString(R.string.conexionrandom));
        // Offset one and a half button widths left of centre: with width 1000, the centred x of
        // 405 minus 285 gives 120. The y is the vertically centred position scaled by 1.55, (300 -
        // 47.7) * 1.55 ≈ 391, which pushes the row into the lower half.
        btn1.setXY(((getAncho() / 2) - (btn1.getAncho() / 2)) - btn1.getAncho()*1.5f, ((getAlto() / 2) - (btn1.getAlto() / 2))*1.55f);
        btn1.setUiTouchListener(this);
        btn1.setColor(Color.DKGRAY);
        btn1.setID(1);

        UIRectBorder btn1Bkg = new UIRectBorder(vistaJuego);
        // The panel is 20% wider and 3.7 times taller than its button, leaving room above the
        // button for the icon.
        btn1Bkg.setAnchoAlto(btn1.getAncho()*1.2f, btn1.getAlto()*3.7f);
        // Centred horizontally on the button, and placed so 90% of the panel's height lies above
        // the button's getSuelo() value and the rest below it.
        btn1Bkg.setXY(btn1.getCenterX() - (btn1Bkg.getAncho() /2), btn1.getSuelo() - (btn1Bkg.getAlto()*0.9f));
        btn1Bkg.setColor(Color.argb(100,79,79,79));
        btn1Bkg.setRoundedRadius(20);

        UIBitmap btn1Img = new UIBitmap(vistaJuego, null,0);
        // Square icon sized from the panel width, not its height, and set 20 pixels below the
        // panel's top.
        btn1Img.setAnchoAlto(btn1Bkg.getAncho()*0.7f, btn1Bkg.getAncho()*0.7f);
        btn1Img.setXY(btn1Bkg.getCenterX() - (btn1Img.getAncho()/2), btn1Bkg.getY() + 20);
        btn1Img.setImage(Assets.bRandom.getImage());

        UIBoton btn2 = new UIBoton(vistaJuego);
        btn2.setTypeFace(Assets.tVenus);
        btn2.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        btn2.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        btn2.setTamanioTexto(btn2.getAncho() / 15);
        btn2.setBitmap(Assets.btn.getImage());
        btn2.setTextLabel(FWCONFIG.activity.getString(R.string.conexionamigos));
        // The middle button sits exactly at the horizontal centre; btn1 and btn3 are offset from
        // this same x by ±1.5 button widths, which leaves half a button width between neighbours.
        btn2.setXY(((getAncho() / 2) - (btn2.getAncho() / 2)), ((getAlto() / 2) - (btn2.getAlto() / 2))*1.55f);
        btn2.setUiTouchListener(this);
        btn2.setColor(Color.DKGRAY);
        btn2.setID(2);

        UIRectBorder btn2Bkg = new UIRectBorder(vistaJuego);
        btn2Bkg.setAnchoAlto(btn2.getAncho()*1.2f, btn2.getAlto()*3.7f);
        btn2Bkg.setXY(btn2.getCenterX() - (btn2Bkg.getAncho() /2), btn2.getSuelo() - (btn2Bkg.getAlto()*0.9f));
        btn2Bkg.setColor(Color.argb(100,79,79,79));
        btn2Bkg.setRoundedRadius(20);

        UIBitmap btn2Img = new UIBitmap(vistaJuego, null,0);
        btn2Img.setAnchoAlto(btn2Bkg.getAncho()*0.7f, btn2Bkg.getAncho()*0.7f);
        btn2Img.setXY(btn2Bkg.getCenterX() - (btn2Img.getAncho()/2), btn2Bkg.getY() + 20);
        btn2Img.setImage(Assets.bFriends.getImage());

        UIBoton btn3 = new UIBoton(vistaJuego);
        btn3.setTypeFace(Assets.tVenus);
        btn3.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        btn3.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        btn3.setTamanioTexto(btn3.getAncho() / 15);
        btn3.setBitmap(Assets.btn.getImage());
        btn3.setTextLabel(FWCONFIG.activity.getString(R.string.conexioninvitaciones));
        // Mirror of btn1: with width 1000 the x is 405 + 285 = 690.
        btn3.setXY(((getAncho() / 2) - (btn3.getAncho() / 2))+ btn3.getAncho()*1.5f,((getAlto() / 2) - (btn3.getAlto() / 2))*1.55f);
        btn3.setUiTouchListener(this);
        btn3.setColor(Color.DKGRAY);
        btn3.setID(3);

        UIRectBorder btn3Bkg = new UIRectBorder(vistaJuego);
        btn3Bkg.setAnchoAlto(btn3.getAncho()*1.2f, btn3.getAlto()*3.7f);
        btn3Bkg.setXY(btn3.getCenterX() - (btn3Bkg.getAncho() /2), btn3.getSuelo() - (btn3Bkg.getAlto()*0.9f));
        btn3Bkg.setColor(Color.argb(100,79,79,79));
        btn3Bkg.setRoundedRadius(20);

        UIBitmap btn3Img = new UIBitmap(vistaJuego, null,0);
        // This icon uses 60% of the panel width, against 70% for the other two.
        btn3Img.setAnchoAlto(btn3Bkg.getAncho()*0.6f, btn3Bkg.getAncho()*0.6f);
        btn3Img.setXY(btn3Bkg.getCenterX() - (btn3Img.getAncho()/2), btn3Bkg.getY() + 20);
        btn3Img.setImage(Assets.bInvitations.getImage());

        UITexto txtTipojuego = new UITexto(vistaFWK);
        txtTipojuego.setTypeFace(Assets.tfAsh);
        txtTipojuego.setTamanioTexto(getAncho() / 35);
        txtTipojuego.setTexto(FWCONFIG.activity.getString(R.string.texttipojuego));
        // Centring uses the label's width, so the text and size must be set before setXY.
        txtTipojuego.setXY((getAncho() / 2) - (txtTipojuego.getAncho() / 2), 50);

        UIBoton btnVolver = new UIBoton(vistaFWK);
        btnVolver.setBitmap(Assets.backButton.getImage());
        btnVolver.setAnchoAlto(getAncho()/15, getAncho()/15);
        // Square back button, one fifteenth of the screen width, in the top-left corner and
        // rotated 180 degrees; its ID is what onUIBotonTouchUpInside tests to pick the back event.
        btnVolver.setXY(20,20);
        btnVolver.setGradosRotacion(180);
        btnVolver.setUiTouchListener(this);
        btnVolver.setID(CodeHelper.IDBotonBackPantallaModoConexion);


        // Assets.fndShips is one shared bitmap object, also resized and added by MenuPrincipal;
        // here it is stretched to this screen's size.
        UIBitmap bFondo = Assets.fndShips;
        bFondo.setAnchoAlto(getAncho(),getAlto());

        // The full-screen background is added before the panels, icons and buttons that sit over
        // it.
        addObjeto(bFondo);
        addObjeto(btn3Bkg);
        addObjeto(btn2Bkg);
        addObjeto(btn1Bkg);
        addObjeto(btn3Img);
        addObjeto(btn2Img);
        addObjeto(btn1Img);

        addObjeto(btn2);
        addObjeto(btn3);
        addObjeto(btn1);
        addObjeto(txtTipojuego);
        addObjeto(btnVolver);

    }

    @Override
    public void onUIBotonTouchUpInside(Objeto obj)
    {
        // AUTOMATCH is the fallback for any ID other than 1, 2 or 3, such as the back button's;
        // that value is never sent, because the back branch below runs instead.
        TipoConexion tipoConexion = TipoConexion.AUTOMATCH;
        switch (obj.getID()){
            case 1:
                tipoConexion = TipoConexion.AUTOMATCH;
                break;
            case 2:
                tipoConexion = TipoConexion.AMIGOS;
                break;
            case 3:
                tipoConexion = TipoConexion.INVITACIONES;
                break;
        }

        // A tap with no listener set does nothing.
        if (menuModoConexionListener != null)
        {
            // 117 is the back button
            if (obj.getID() == CodeHelper.IDBotonBackPantallaModoConexion)
            {
                menuModoConexionListener.onMenuModoConexionBackPressed();
            }
            else
            {
                menuModoConexionListener.onMenuModoConexionSelected(tipoConexion);
            }

        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto obj)
    {

    }

    /**
     * Implemented by whoever owns this screen: one callback receives the chosen connection type
     * and the other receives the back request.
     */
    public interface MenuModoConexionListener
    {
        void onMenuModoConexionSelected(TipoConexion tipoConexion);
        void onMenuModoConexionBackPressed();
    }
}
