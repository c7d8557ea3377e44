/*
 * Shows a status strip for one player: a coordinate label, an information icon and an icon for the
 * player's sex or for the CPU. setData picks that icon from the player's type and sex, and
 * setSelectedPointInfo writes a letter-and-number coordinate. Any touch release reports this
 * screen's ID to the listener.
 */
package com.seltanor.battleship;

import android.graphics.Color;
import android.view.MotionEvent;

import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoSexo;

import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class UsuarioDataInfoScreen extends UIPantalla {
    private UITexto xyText;
    private UsuarioDataInfoScreenListener listener;
    private Oponente oponente;
    private UIBitmap bSexo;
    public UsuarioDataInfoScreen(VistaFWK vistaFWK, String ID) {
        super(vistaFWK, ID);
        // Created in the constructor, unlike the icons, so it exists before inicializaPantalla
        // sizes it.
        xyText = new UITexto(vistaFWK);
    }
    public UsuarioDataInfoScreenListener getListener() {
        return listener;
    }

    public void setListener(UsuarioDataInfoScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
        // Text height is 40% of the strip height.
        xyText.setTamanioTexto(getAlto()* 0.4f);
        xyText.setFakeBoldText(true);
        xyText.setTextColor(Color.LTGRAY);

        UIBitmap inf = new UIBitmap(vistaFWK, null, 0);
        inf.setImage(Assets.information.getImage());
        inf.setAnchoAlto(getAlto()/2, getAlto()/2);
        // Square icon half the strip height, vertically centred, with a gap of half its width from
        // the right edge: on a 1000x100 strip it sits at X = 925, Y = 25.
        inf.setXY(getAncho()-inf.getAncho()*1.5f, getAlto()/2 - inf.getAlto()/2);

        bSexo = new UIBitmap(vistaFWK, null, 0);
        bSexo.setAnchoAlto(getAlto()/2, getAlto()/2);
        // Sex icon goes to the left of the info icon with the same half-width gap, at X = 850 in
        // that example.
        bSexo.setXY(inf.getX()-bSexo.getAncho()*1.5f, getAlto()/2 - inf.getAlto()/2);
        addObjeto(xyText);
        addObjeto(inf);
        addObjeto(bSexo);
    }

    /**
     * Needs inicializaPantalla first, since bSexo is only created there; it also clears any
     * coordinate shown.
     */
    public void setData(Oponente op) {
        this.oponente = op;
        xyText.setTexto("");

        // HUMANO and REMOTO players show a sex image, where any sex other than HOMBRE shows the
        // woman image; every other type shows the CPU image.
        if (op.getTipoJugador().equals(TipoJugador.HUMANO) || op.getTipoJugador().equals(TipoJugador.REMOTO)) {
            if(op.getSexo().equals(TipoSexo.HOMBRE)){
                bSexo.setImage(Assets.hombrew.getImage());
            }
            else{
                bSexo.setImage(Assets.mujerw.getImage());
            }
        } else {
            bSexo.setImage(Assets.cpuw.getImage());
        }

    }

    public void setSelectedPointInfo(int letra, int num) {
        xyText.setTexto(CodeHelper.getletraReglaByIdx(letra) + " : " + num);
        // Repositioned on each call so the label stays vertically centred after its text changes.
        xyText.setXY(20, getAlto()/2 - xyText.getAlto()/2);
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        // Always returns true, so the event is consumed; the listener fires only on ACTION_UP.
        super.touchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(listener != null) {
                listener.onUsuarioDataInfoScreenClick(getID());
            }
        }
        return true;
    }


    public interface  UsuarioDataInfoScreenListener{
        public void onUsuarioDataInfoScreenClick(int id);
    }
}
