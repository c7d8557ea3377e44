/*
 * Models one battleship player (human, CPU or remote) with a profile of name, rank, sex, country
 * and match counters, a match-state machine, and the PanelBattle that shots are fired at.
 * prepareToPlay moves a match from ENESPERA to ENJUEGO. Each lanzaEnPanelAsync then fires at the
 * panel, reports the result to every registered observer and, once no ship is left, ends the match
 * and calls the end listener. cancelaPartida moves a running match to CANCELADA instead.
 * prepareToPlay, cancelaPartida, lanzaEnPanelAsync and getEstadoPartida touch estadoPartida under
 * the shared lock. The profile is saved and loaded either as XML attributes in the app's files
 * directory or as a fixed 72-byte array.
 */
package com.seltanor.battleship;

import android.graphics.Point;
import android.util.Log;

import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoRango;
import com.seltanor.battleship.Enums.TipoResultado;
import com.seltanor.battleship.Enums.TipoSexo;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;

public class Oponente implements Serializable
{
	public interface LanzamientoListener
	{
		/**
		 * Called before the panel is fired at, so it also sees shots that later turn out to be
		 * repeats.
		 */
		public abstract void onBeforeLanzamiento(int x, int y, int idPanel);
	}


	public interface FinaldePartidaListener
	{
		public abstract void onFinalDePartida(Oponente oponente);
	}

	//Para avanzar en la carrera profesional...
	public interface RangoListener
	{
		/**
		 * Gets the rank before and after a promotion from avanzaCarreraProfesional; it is never
		 * called at the last rank.
		 */
		public abstract void onAvanceRangoProfesional(Oponente _this, TipoRango viejo, TipoRango nuevo);
	}
	
	public interface RespuestaOponenteObserver
	{
		/**
		 * Called once per accepted shot with the state right after it. This is FINALIZADA on the
		 * shot that sinks the last ship, even though the stored state then goes back to ENESPERA.
		 */
		void onRespuestaOponenteObserver(int x, int y, TipoResultado resultado, int idPanel, EstadoPartida estado);
		/**
		 * Called only when cancelaPartida moves an ENJUEGO match to CANCELADA.
		 */
		void onPartidaCanceladaObserver(Oponente _this);
	}

	// An empty array is a lock that serializes; a deserialized copy gets its own.
	private final Object lock = new Object[0];

	private String nombre;
	private TipoRango rango;
	/**
	 * Points earned within the current rank; reaching the rank's value promotes the player and
	 * resets this to 0.
	 */
	private long puntosTramo;
	private RangoListener rangoListener;

	private TipoSexo sexo;
	private String pais;

	private long partidasJugadas;
	private long partidasGanadas;
	private long partidasPerdidas;
	private long partidasCanceladas;
	private long barcosHundidos;
	private long tiempoMedioDePartida;

	/**
	 * Changed only through setTieneElTurno and copyFrom; nothing in the shot handling flips it.
	 */
	private boolean tieneElTurno;


	private LanzamientoListener lanzamientoListener;
	private FinaldePartidaListener finaldePartidaListener;

	/**
	 * Stays null until loadFromXMLFile finishes without throwing.
	 */
	private String loadadFileName = null;

	private PanelBattle panelBattle;
	private TipoJugador tipoJugador;


	public enum EstadoPartida {ENESPERA, ENJUEGO, CANCELADA, FINALIZADA};
	/**
	 * Starts as ENESPERA in the constructor.
	 */
	private EstadoPartida estadoPartida;


	/**
	 * Holds the newest observer first, because addObserver inserts at index 0. Callbacks must not
	 * add or remove observers: the list is walked with an ArrayList iterator, which then throws
	 * ConcurrentModificationException.
	 */
	private List<RespuestaOponenteObserver> lObserver = new ArrayList<RespuestaOponenteObserver>();
	
	public void addObserver(RespuestaOponenteObserver observer)
	{
		//Si no se ha añadido lo añadimos!
		if (!lObserver.contains(observer))
		{
			// Inserting at the front makes the last-registered observer the first one notified.
			// contains uses equals, so an equal observer is never added twice.
			lObserver.add(0, observer);
		}
	}

	public List<RespuestaOponenteObserver> getlObserver()
	{
		// Returns the live list, not a copy, so changes made through it change who gets notified.
		return lObserver;
	}

	public void setLanzamientoListener(LanzamientoListener lanzamientoListener)
	{
		this.lanzamientoListener = lanzamientoListener;
	}

	public FinaldePartidaListener getFinaldePartidaListener()
	{
		return finaldePartidaListener;
	}

	public void setFinaldePartidaListener(FinaldePartidaListener finaldePartidaListener)
	{
		this.finaldePartidaListener = finaldePartidaListener;
	}

	public RangoListener getRangoListener()
	{
		return rangoListener;
	}

	public void setRangoListener(RangoListener rangoListener)
	{
		this.rangoListener = rangoListener;
	}

	public void removeObserver(RespuestaOponenteObserver observer)
	{
		// remove(Object) drops only the first equal entry; addObserver keeps at most one anyway.
		if (lObserver.contains(observer))
		{
			lObserver.remove(observer);
		}
	}
	
	
	
	public String getNombre()
	{
		return nombre;
	}
	
	Oponente setNombre(String nombre)
	{
		this.nombre = nombre;
		return this;
	}

	public void cancelaPartida()
	{
		synchronized (lock)
		{
			// Only a running match can be cancelled; in any other state the call does nothing and
			// notifies nobody. The end listener is not called on this path.
			if (estadoPartida == EstadoPartida.ENJUEGO)
			{
				estadoPartida = EstadoPartida.CANCELADA;

				for (RespuestaOponenteObserver observer : lObserver)
					observer.onPartidaCanceladaObserver(this);
			}
		}
	}

	
	TipoRango getRango()
	{
		return rango;
	}
	
	Oponente setRango(TipoRango rango)
	{
		this.rango = rango;
		return this;
	}


	public void avanzaCarreraProfesional()
	{
		// The current rank's value is the number of points needed to leave it, so rango must be
		// set first.
		int TRAMOS = getRango().getValue();

		puntosTramo += 1;

		// Example: with a rank value of 3 and puntosTramo at 2, this call raises it to 3. The rank
		// then moves to the next constant and the points reset to 0.
		if (puntosTramo >= TRAMOS)
		{
			int siguiente = getRango().ordinal() + 1;

			// At the last rank there is no next constant, so points keep growing and no listener
			// fires.
			if (siguiente < TipoRango.values().length)
			{
				TipoRango viejo = this.getRango();

				TipoRango rangoNuevo = TipoRango.values()[siguiente];

				setRango(rangoNuevo);

				puntosTramo = 0;

				if (rangoListener != null)
				{
					rangoListener.onAvanceRangoProfesional(this, viejo, rangoNuevo);
				}
			}
		}
	}

	public long getPuntosTramo()
	{
		return puntosTramo;
	}

	public Oponente setPuntosTramo(long puntosTramo)
	{
		this.puntosTramo = puntosTramo;
		return this;
	}

	public TipoSexo getSexo()
	{
		return sexo;
	}
	
	Oponente setSexo(TipoSexo _sexo)
	{
		this.sexo = _sexo;
		return this;
	}
	
	public String getPais()
	{
		return pais;
	}
	
	Oponente setPais(String pais)
	{
		this.pais = pais;
		return this;
	}
	
	public long getVictorias()
	{
		return partidasGanadas;
	}
	
	Oponente setVictorias(long victorias)
	{
		this.partidasGanadas = victorias;
		return this;
	}
	
	public long getDerrotas()
	{
		return partidasPerdidas;
	}
	
	Oponente setDerrotas(long derrotas)
	{
		this.partidasPerdidas = derrotas;
		return this;
	}
	
	public long getPartidasJugadas()
	{
		return partidasJugadas;
	}
	
	public Oponente setPartidasJugadas(long partidasJugadas)
	{
		this.partidasJugadas = partidasJugadas;
		return this;
	}
	
	public long getPartidasCanceladas()
	{
		return partidasCanceladas;
	}
	
	public Oponente setPartidasCanceladas(long partidasCanceladas)
	{
		this.partidasCanceladas = partidasCanceladas;
		return this;
	}
	
	public long getBarcosHundidos()
	{
		return barcosHundidos;
	}
	
	public Oponente setBarcosHundidos(long barcosHundidos)
	{
		this.barcosHundidos = barcosHundidos;
		return this;
	}
	
	public long getTiempoMedioDePartida()
	{
		return tiempoMedioDePartida;
	}
	
	public Oponente setTiempoMedioDePartida(long tiempoMedioDePartida)
	{
		this.tiempoMedioDePartida = tiempoMedioDePartida;
		return this;
	}
	
	PanelBattle getPanelBattle()
	{
		return panelBattle;
	}

	Oponente setPanelBattle(PanelBattle panelBattle)
	{
		this.panelBattle = panelBattle;
		return this;
	}

	public TipoJugador getTipoJugador()
	{
		return tipoJugador;
	}
	
	Oponente setTipoJugador(TipoJugador tipoJugador)
	{
		this.tipoJugador = tipoJugador;
		return this;
	}
	
	public boolean tieneElTurno()
	{
		return tieneElTurno;
	}

	protected void setTieneElTurno(boolean tiene)
	{
		this.tieneElTurno = tiene;
	}

	Oponente()
	{
		estadoPartida = EstadoPartida.ENESPERA;
	}

	/*Tamaño máximo indicado para el panel del Jugador.*/
	public Point getDimensionesPanelBattle()
	{
		// Builds a new Point on every call from PanelBattle's constants, whatever panel is
		// assigned.
		return new Point(PanelBattle.ANCHO, PanelBattle.ALTO);
	}
	
	/**
	 * Reads under lock, like the state changes.
	 */
	public EstadoPartida getEstadoPartida()
	{
		synchronized (lock)
		{
			return estadoPartida;
		}
	}
	
	public void prepareToPlay()
	{
		synchronized (lock)
		{
			if (estadoPartida == EstadoPartida.ENESPERA)
			{
				estadoPartida = EstadoPartida.ENJUEGO;
			}
		}
	}
	
	public boolean celdaUsada(int x, int y)
	{
		// Needs panelBattle to be set and its cells to be CuadroJuego, or the cast fails.
		return ((CuadroJuego)panelBattle.getCuadro(x, y)).lanzado();
	}
	
	public synchronized void lanzaEnPanelAsync(final int x, final int y)
	{
		// The Thread only wraps the body; it is never started, see the run call below.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				synchronized (lock)
				{
					// Shots outside ENJUEGO are only logged; nothing is fired and no one is
					// notified.
					if (estadoPartida == EstadoPartida.ENJUEGO)
					{
						if (lanzamientoListener != null)
						{
							// Runs before lanza, so this listener sees every shot in a running
							// match, duplicates included.
							lanzamientoListener.onBeforeLanzamiento(x, y, panelBattle.getID());
						}

						TipoResultado result = panelBattle.lanza(x, y);


						// A null result marks a cell that was already fired at. Returning here
						// leaves the state unchanged and notifies no observer.
						if (result == null)
						{
							//Cell used!
							Log.i("Oponente:", "El lanzamiento está duplicado!");
							return;
						}

						// A panel reporting no initial ships never finishes through this path.
						// Example: 5 initial and 5 sunk gives 0 ships in play and FINALIZADA,
						// while 5 and 3 gives 2 and the match stays ENJUEGO.
						if (panelBattle.getNumeroBarcosIniciales() > 0)
						{
							int barcosEnJuego = panelBattle.getNumeroBarcosIniciales() - panelBattle.getNumeroBarcosHundidos();
							if (barcosEnJuego == 0)
							{
								//No queda barco en pie!
								estadoPartida = EstadoPartida.FINALIZADA;
							}
							else
								estadoPartida = EstadoPartida.ENJUEGO;
						}
						else
							estadoPartida = EstadoPartida.ENJUEGO;

						// Observers are called while lock is held, so they get the state from
						// right after the shot, before the reset below.
						for (RespuestaOponenteObserver observer : lObserver)
							observer.onRespuestaOponenteObserver(x, y, result, panelBattle.getID(), estadoPartida);

						if (estadoPartida == EstadoPartida.FINALIZADA)
						{
							// The reset comes before the end listener, so the object is ready for
							// the next prepareToPlay. A getEstadoPartida call from inside the
							// listener re-enters the lock on the same thread and already sees
							// ENESPERA.
							estadoPartida = EstadoPartida.ENESPERA;

							if (finaldePartidaListener != null)
								finaldePartidaListener.onFinalDePartida(Oponente.this);
						}
					}
					else
						Log.i("Oponente:", "Intentas lanzar pero el estado de la partida no es ENJUEGO");
				}
			}
		});


		//Si se arranca con run, se ejecuta en el mismo thread del llamante.
		t.run();
	}

	public String getLoadedFileName()
	{
		return loadadFileName;
	}

	public void saveToXMLFile(String fileName)
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			Element rootElement = doc.createElement(CodeHelper.xml_tag_j_root);

			doc.appendChild(rootElement);

			rootElement.setAttribute(CodeHelper.xml_tag_j_nombre, getNombre());
			// Enum fields are stored by ordinal, so reordering the TipoRango, TipoSexo or
			// TipoJugador constants changes how saved files load.
			rootElement.setAttribute(CodeHelper.xml_tag_j_rango, String.valueOf(getRango().ordinal()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_sexo, String.valueOf(getSexo().ordinal()));
			// String.valueOf turns a null country into the text "null". A null rango, sexo or
			// tipoJugador instead throws NullPointerException, which is not caught.
			rootElement.setAttribute(CodeHelper.xml_tag_j_pais, String.valueOf(getPais()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_tipo, String.valueOf(getTipoJugador().ordinal()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_partidasJugadas, String.valueOf(getPartidasJugadas()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_partidasCanceladas, String.valueOf(getPartidasCanceladas()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_partidasGanadas, String.valueOf(getVictorias()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_partidasPerdidas, String.valueOf(getDerrotas()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_barcosHundidos, String.valueOf(getBarcosHundidos()));
			// tiempoMedioDePartida is saved here but has no place in the byte format.
			rootElement.setAttribute(CodeHelper.xml_tag_j_tiempoMedio, String.valueOf(getTiempoMedioDePartida()));
			rootElement.setAttribute(CodeHelper.xml_tag_j_tramo, String.valueOf(getPuntosTramo()));

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();


			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(FWCONFIG.context.getFilesDir().getPath() + "/" + fileName));

			transformer.transform(source, result);
		}
		catch (ParserConfigurationException pce)
		{
			// Parser and transformer failures are only printed; the caller gets no sign that
			// nothing was written.
			pce.printStackTrace();
		}
		catch (TransformerException tfe)
		{
			tfe.printStackTrace();
		}

	}


	public void loadFromXMLFile(String fileName) throws Exception
	{
		File fXmlFile = new File(FWCONFIG.context.getFilesDir().getPath() + "/" + fileName);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		// Any I/O or parse failure propagates to the caller.
		Document doc = dBuilder.parse(fXmlFile);

		doc.getDocumentElement().normalize();

		// Only the first element with the root tag is read; if there is none, item(0) is null and
		// the next line throws NullPointerException.
		Element nJugador = (Element)doc.getElementsByTagName(CodeHelper.xml_tag_j_root).item(0);

		setNombre(nJugador.getAttribute(CodeHelper.xml_tag_j_nombre));
		// Ordinals index values() directly, so an out-of-range number throws
		// ArrayIndexOutOfBoundsException and non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		setRango(TipoRango.values()[Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_rango))]);
		setSexo(TipoSexo.values()[Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_sexo))]);
		setPais(nJugador.getAttribute(CodeHelper.xml_tag_j_pais));
		setTipoJugador(TipoJugador.values()[Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_tipo))]);
		// Counters are parsed as int and widened to long, so a saved value outside int range
		// throws NumberFormatException. Fields set by earlier lines stay changed when a later line
		// throws.
		setPartidasJugadas(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_partidasJugadas)));
		setPartidasCanceladas(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_partidasCanceladas)));
		setVictorias(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_partidasGanadas)));
		setDerrotas(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_partidasPerdidas)));
		setBarcosHundidos(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_barcosHundidos)));
		setTiempoMedioDePartida(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_tiempoMedio)));
		setPuntosTramo(Integer.valueOf(nJugador.getAttribute(CodeHelper.xml_tag_j_tramo)));

		// Recorded only after every field has been parsed.
		loadadFileName = fileName;

	}


	//@return A new default Human instance Oponente.
	public static Oponente getNewDefaultHumanInstance()
	{
		// Rank starts at MARINERO with puntosTramo 0 and the state ENESPERA; no panel or listeners
		// are set.
		return new Oponente().setPais(FWCONFIG.paisDispositivo).setSexo(TipoSexo.HOMBRE)
				.setNombre("Player").setRango(TipoRango.MARINERO).setTipoJugador(TipoJugador.HUMANO);
	}

	//@return A new default CPU/IA instance Oponente.
	public static Oponente getNewDefaultCPUInstance()
	{
		return new Oponente().setPais(FWCONFIG.paisDispositivo).setSexo(TipoSexo.NODETERMINADO)
				.setNombre("CPU Player").setRango(TipoRango.MARINERO).setTipoJugador(TipoJugador.IA);
	}

	//@return A new default remote instance Oponente.
	public static Oponente getNewDefaultRemoteInstance()
	{
		return new Oponente().setPais(FWCONFIG.paisDispositivo).setSexo(TipoSexo.NODETERMINADO)
				.setNombre("Remote Player Name").setRango(TipoRango.MARINERO).setTipoJugador(TipoJugador.REMOTO);
	}

	public void copyFrom(Oponente myAliasOponent)
	{
		// The chain depends on each setter returning this; setTieneElTurno returns void, so it has
		// to come last. The panel reference itself is shared, so both objects then fire at the
		// same PanelBattle.
		this.setBarcosHundidos(myAliasOponent.barcosHundidos).setSexo(myAliasOponent.getSexo())
		.setDerrotas(myAliasOponent.getDerrotas()).setNombre(myAliasOponent.getNombre()).setPais(myAliasOponent.getPais())
		.setPartidasCanceladas(myAliasOponent.getPartidasCanceladas()).setPartidasJugadas(myAliasOponent.getPartidasJugadas())
		.setVictorias(myAliasOponent.getVictorias()).setPuntosTramo(myAliasOponent.getPuntosTramo())
		.setRango(myAliasOponent.getRango()).setTipoJugador(myAliasOponent.getTipoJugador())
		.setTiempoMedioDePartida(myAliasOponent.getTiempoMedioDePartida()).setPanelBattle(myAliasOponent.getPanelBattle())
		.setTieneElTurno(myAliasOponent.tieneElTurno);


		// rangoListener is not copied.
		this.setFinaldePartidaListener(myAliasOponent.getFinaldePartidaListener());
		this.setLanzamientoListener(myAliasOponent.lanzamientoListener);

		// Written without taking lock, unlike the other state changes.
		this.estadoPartida = myAliasOponent.estadoPartida;

		// Re-adding through addObserver reverses the order: a source list [A, B] becomes [B, A]
		// here.
		lObserver.clear();

		for (RespuestaOponenteObserver ob: myAliasOponent.lObserver) {
			this.addObserver(ob);
		}
	}
	
	
	//----------BYTES ÁRRAY DATYA--------
	//nombre: 	char[18] into [0..17] From 0
	//rango: 	byte into [19]
	//sexo: 	byte into [20]
	//pais: 	char[2] into [21..22] From 21
	//puntosTramo:	long into [23..30] BIG ENDIAN
	//partidasJugadas:	long into [31..38] BIG ENDIAN
	//partidasCanceladas:	long into [39..46] BIG ENDIAN
	//partidasGanadas:	long into [47..54] BIG ENDIAN
	//partidasPerdidas:	long into [55..62] BIG ENDIAN
	//barcosHundidos:	long into [63..70] BIG ENDIAN
	
	//Tamaño: 72 bytes
	
	private void putInArray(byte[] array, int offset, byte[] content)
	{
		// Copies every byte of content with no length cap; content longer than array.length -
		// offset throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < content.length; i++)
			array[offset+i] = content[i];
	}
	
	private void putInArray(byte[] array, int position, byte content)
	{
		array[position] = content;
	}
	
	private void putInArray(byte[] array, int position, long _long)
	{
		// Create a byte buffer, put our content into it, then write it into the array BIG ENDIAN
		ByteBuffer buffer = ByteBuffer.allocate(8);
		
		// ByteBuffer.allocate is big-endian by default, so 1L becomes seven zero bytes followed by
		// 0x01.
		buffer.putLong(_long);
		
		//Colocamos el valor long en bytes según lo propuesto ByteOrder.BIGENDIAN
		//en la posición indicada del array final...
		putInArray(array, position, buffer.array());
	}
	
	private long bytesToLong(byte[] array, int position)
	{
		//Chunk con los datos a recuperar!
		byte[] chunk = new byte[8];
		
		for (int i = 0; i<8; i++)
			chunk[i] = array[position+i];
		
	    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
	    buffer.put(chunk);
	    // put leaves the position at 8. flip moves it back to 0, so getLong reads the eight bytes
	    // instead of throwing BufferUnderflowException.
	    buffer.flip();//need flip 
	    return buffer.getLong();
	}
	
	
	public byte[] toBytes()
	{
		// A new array is all zeros, so unwritten bytes stay 0: the name padding, index 18 and
		// index 71. tiempoMedioDePartida is not stored.
		byte[] fileContent  = new byte[72];
		
		// The name is encoded in the platform default charset. Later writes overwrite any name
		// bytes from index 19 on, and fromBytes reads back only indices 0 to 17.
		putInArray(fileContent, 0, nombre.getBytes());
		putInArray(fileContent, 19, (byte)rango.ordinal());
		putInArray(fileContent, 20, (byte)sexo.ordinal());
		putInArray(fileContent, 21, pais.getBytes());
		putInArray(fileContent, 23, puntosTramo);
		putInArray(fileContent, 31, partidasJugadas);
		putInArray(fileContent, 39, partidasCanceladas);
		putInArray(fileContent, 47, partidasGanadas);
		putInArray(fileContent, 55, partidasPerdidas);
		putInArray(fileContent, 63, barcosHundidos);

		return fileContent;
	}
	
	public Oponente fromBytes(byte[] content)
	{
		// Builds and returns a new object instead of filling this one. Its state is ENESPERA, and
		// its type, panel, listeners and tiempoMedioDePartida are left unset.
		Oponente mine = new Oponente();
		
		// trim removes the zero padding, since it strips characters up to the space code. For
		// example, "Player" written as 6 bytes plus 12 zeros reads back as "Player".
		mine.setNombre(new String(content, 0, 18).trim());
		// The byte is used as an ordinal directly. The last long is read from indices 63 to 70, so
		// content must be at least 71 bytes long.
		mine.setRango(TipoRango.values()[content[19]]);
		mine.setSexo(TipoSexo.values()[content[20]]);
		mine.setPais(new String(content, 21, 2).trim());
		
		mine.setPuntosTramo(bytesToLong(content, 23));
		mine.setPartidasJugadas(bytesToLong(content, 31));
		mine.setPartidasCanceladas(bytesToLong(content, 39));
		mine.setVictorias(bytesToLong(content, 47));
		mine.setDerrotas(bytesToLong(content, 55));
		mine.setBarcosHundidos(bytesToLong(content, 63));

		return mine;
	}
}
