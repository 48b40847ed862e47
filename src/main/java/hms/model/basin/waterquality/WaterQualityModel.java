/*
 * Runs water-quality kinetics and routing for one reach and keeps the settings that drive them.
 * These settings are shared basin or private aquatic and chemical property sets, initial
 * concentrations or the first inflow concentrations, and air temperature and wind speed as
 * constants or gage records. read, write and validate exchange the settings as name/value records
 * and error reports, and the public setters of these settings notify listeners when a value
 * changes. The compute methods share the cells, the species series and the load arrays, and they
 * read depth, volume and length from whichever subreach the channel has selected. The code needs
 * setChannel and initializeSpecies before updateCells, initializeModels and updateCells before
 * computeCell and routeSpecies, and routeSpecies over cells in index order within each step.
 * updateSpeciesState copies the state series to the reach outflow and then releases the cells and
 * the particle distribution.
 */
package hms.model.basin.waterquality;

import hec.heclib.dss.DssDataType;
import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleContainer;

import hms.Defaults;
import hms.HmsParam;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ParamRecord;
import hms.model.basin.Reach;
import hms.model.basin.route.RouteChannel;
import hms.model.basin.sediment.GradeSlice;
import hms.model.data.DataContainer;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.StringComparators;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import nsm.NsmAquaticEnvironment;
import nsm.NsmAquaticSpecies;
import nsm.NsmCSchemaParticleDistribution;
import nsm.NsmChannelCell;
import nsm.NsmMetEnvironment;

/**
 * Water Quality Model.
 *
 */
public class WaterQualityModel extends ModelStep {

    /**
     * Routed channel whose currently selected subreach supplies depth, volume and subreach length.
     * It must be set before updateCells, computeCell or routeSpecies, all of which read it.
     */
    private RouteChannel channel;

    /**
     * When true, chemicalProperties is the basin's shared object; when false it is a private copy
     * that this step writes and validates itself.
     */
    private boolean useBasinChemical;
    /**
     * Chemical property set loaded into every cell by updateCells; it is replaced only through
     * setChemicalProperties, so the forwarding listener follows it.
     */
    private ChemicalProperties chemicalProperties;
    /**
     * Cells built by updateCells, one per subreach; cell index i corresponds to channel subreach i
     * + 1.
     */
    private NsmChannelCell[] cells;
    /**
     * Built by initializeModels from the aquatic properties current at that time and passed to
     * every kinetics call.
     */
    private NsmAquaticEnvironment aquaticEnvironment;
    /**
     * Reused by computeCell, which overwrites its time step, air temperature and wind speed before
     * each kinetics call.
     */
    private NsmMetEnvironment metEnvironment;
    /**
     * Holds one particle concentration per sediment grain class; it is sized by initializeModels
     * from the reach gradation and refilled by every routeSpecies call.
     */
    private NsmCSchemaParticleDistribution particleDistribution;
    /**
     * Inflow concentrations resampled to the compute times. Column 0 seeds the initial state, and,
     * when useInflowConcentration is set, the initial cell concentrations; column stepIndex gives
     * the first cell's load.
     */
    private ConstituentSeries speciesInputs;
    /**
     * Output concentration series on the same times: column 0 holds the initial value used, and
     * column stepIndex + 1 holds the last cell's concentration after step stepIndex.
     */
    private ConstituentSeries speciesState;
    /**
     * Per-species load entering the cell being routed, indexed by enum ordinal; it is set from the
     * inflow series for cell 0 and from the previous cell's outflow otherwise.
     */
    private double[] speciesLoads;
    /**
     * Outflow concentration per species from the cell just routed, copied into speciesLoads at the
     * end of routeSpecies.
     */
    private double[] speciesOutflows;

    /**
     * Same shared-or-private rule as useBasinChemical, applied to aquaticProperties.
     */
    private boolean useBasinAquatic;
    private AquaticProperties aquaticProperties;
    /**
     * Listener attached to the current aquaticProperties; setAquaticProperties detaches it and
     * attaches a new one whenever the object is replaced.
     */
    private ForwardingListener aquaticListener;
    /**
     * Counterpart of aquaticListener for chemicalProperties.
     */
    private ConcentrationForwarder chemicalListener;

    /**
     * When true, initial concentrations come from column 0 of the inflow series, and updateCells
     * and validate ignore the initial parameters below.
     */
    private boolean useInflowConcentration;
    private HmsParam initialNitrate;
    private HmsParam initialAmmonia;
    private HmsParam initialOrganicNitrogen;
    private HmsParam initialOrganicPhosphorus;
    private HmsParam initialInorganicPhosphorus;
    private HmsParam initialDissolvedOxygen;
    private HmsParam initialCarbonBod;
    private HmsParam initialChlorophyllA;
    /**
     * Constant air temperature used when no gage is selected.
     */
    private HmsParam averageAirTemperature;

    /**
     * Chooses between the gage record and averageAirTemperature in getAirTemperature.
     */
    private boolean useAirTemperatureGage;
    private String airTemperatureGageName;
    /**
     * Resolved from the gage name only by validate and null until then, so validate must run
     * before a compute that uses the gage.
     */
    private DataRecord airTemperatureGage;

    /**
     * Constant wind speed used when no gage is selected; getWindSpeed scales it the same way as a
     * gage value.
     */
    private HmsParam averageWindSpeed;

    private boolean useWindSpeedGage;
    private String windSpeedGageName;
    /**
     * Resolved by validate in the same way as airTemperatureGage.
     */
    private DataRecord windSpeedGage;

    /**
     * Starts with the basin's shared aquatic and chemical properties, inflow concentrations,
     * default initial concentrations, and constant weather with no gages.
     */
    public WaterQualityModel(Reach basin) {
        super(basin);
        int units = basin.getUnitSystem();
        this.useBasinAquatic = true;
        this.aquaticProperties = basin.getBasinProperties().getAquaticProperties();
        this.aquaticListener = new ForwardingListener(this, this, this.aquaticProperties);
        this.useBasinChemical = true;
        this.chemicalProperties = basin.getBasinProperties().getChemicalProperties();
        this.chemicalListener = new ConcentrationForwarder(this, this, this.chemicalProperties);

        this.useInflowConcentration = true;
        this.initialNitrate = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
        this.initialAmmonia = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
        this.initialOrganicNitrogen = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
        this.initialOrganicPhosphorus = new HmsParam(Defaults.PHOSPHORUS_CONCENTRATION);
        this.initialInorganicPhosphorus = new HmsParam(Defaults.PHOSPHORUS_CONCENTRATION);
        this.initialDissolvedOxygen = new HmsParam(Defaults.DISSOLVED_OXYGEN_CONCENTRATION);
        this.initialCarbonBod = new HmsParam(Defaults.CBOD_CONCENTRATION);
        this.initialChlorophyllA = new HmsParam(Defaults.CHLOROPHYLL_A_CONCENTRATION);

        this.averageAirTemperature = new HmsParam(Defaults.AIR_TEMPERATURE, units);
        // The air temperature parameter is created from its default and then set to 20.0,
        // converted by HecDataConversion with the codes shown only when the basin unit system is
        // 1.
        double[] tmp = {20.0};
        if (units == 1) {
            HecDataConversion.convertDoubleUnits(tmp, 1, 130,
                    230);
        }
        this.averageAirTemperature.setValue(tmp[0], 1);

        this.useAirTemperatureGage = false;
        // Gage names start empty rather than null, because the name setters call
        // compareToIgnoreCase on the stored name.
        this.airTemperatureGageName = "";
        this.airTemperatureGage = null;
        this.averageWindSpeed = new HmsParam(Defaults.WIND_SPEED, units);
        // Wind speed is set to 0.0 in the same way, converted only when the unit system is 1.
        double[] x = {0.0};
        if (units == 1) {
            HecDataConversion.convertDoubleUnits(x, 1, 103,
                    203);
        }
        this.averageWindSpeed.setValue(x[0], 1);
        this.useWindSpeedGage = false;
        this.windSpeedGageName = "";
        this.windSpeedGage = null;
    }

    /**
     * Copies the template's settings onto another reach. Shared property sets are taken from the
     * new basin, private sets and every parameter are copied, and gage records are left null for
     * validate to resolve again.
     */
    public WaterQualityModel(WaterQualityModel template, Reach basin) {
        super(template, basin);
        this.useBasinAquatic = template.useBasinAquatic;
        if (this.useBasinAquatic) {
            this.aquaticProperties = basin.getBasinProperties().getAquaticProperties();
        }
        else {
            this.aquaticProperties = new AquaticProperties(template.aquaticProperties);
        }
        // A fresh listener is attached to whichever aquatic object was chosen, so the template's
        // listener stays with the template.
        this.aquaticListener = new ForwardingListener(this, this, this.aquaticProperties);
        this.useBasinChemical = template.useBasinChemical;
        if (this.useBasinChemical) {
            this.chemicalProperties = basin.getBasinProperties().getChemicalProperties();
        }
        else {
            this.chemicalProperties = new ChemicalProperties(template.chemicalProperties);
        }
        this.chemicalListener = new ConcentrationForwarder(this, this, this.chemicalProperties);
        this.useInflowConcentration = template.useInflowConcentration;
        this.initialNitrate = new HmsParam(template.initialNitrate);
        this.initialAmmonia = new HmsParam(template.initialAmmonia);
        this.initialOrganicNitrogen = new HmsParam(template.initialOrganicNitrogen);
        this.initialOrganicPhosphorus = new HmsParam(template.initialOrganicPhosphorus);
        this.initialInorganicPhosphorus = new HmsParam(template.initialInorganicPhosphorus);
        this.initialDissolvedOxygen = new HmsParam(template.initialDissolvedOxygen);
        this.initialCarbonBod = new HmsParam(template.initialCarbonBod);
        this.initialChlorophyllA = new HmsParam(template.initialChlorophyllA);
        this.averageAirTemperature = new HmsParam(template.averageAirTemperature);
        this.useAirTemperatureGage = template.useAirTemperatureGage;
        this.airTemperatureGageName = template.airTemperatureGageName;
        this.airTemperatureGage = null;
        this.averageWindSpeed = new HmsParam(template.averageWindSpeed);
        this.useWindSpeedGage = template.useWindSpeedGage;
        this.windSpeedGageName = template.windSpeedGageName;
        this.windSpeedGage = null;
    }

    /**
     * Used wherever the reach's properties, gradation, constituents, time window or name are
     * needed.
     */
    public Reach getBasin() {
        return (Reach) getElement();
    }

    /**
     * The channel is kept by reference, and updateCells changes its subreach selection.
     */
    public void setChannel(RouteChannel channel) {
        this.channel = channel;
    }

    /**
     * Method initializeModels.
     */
    public void initializeModels() {
        // Creates the met environment, the aquatic environment from the current aquatic
        // properties, and the particle distribution. It is needed before computeCell and
        // routeSpecies, and again after updateSpeciesState destroys the distribution.
        metEnvironment = new NsmMetEnvironment();
        aquaticEnvironment = new NsmAquaticEnvironment(aquaticProperties);
        // routeSpecies sets one particle concentration per grade-slice entry, so this gradation
        // count bounds the indices it may use.
        int grainClasses = getBasin().getGradation().getCount();
        particleDistribution = new NsmCSchemaParticleDistribution(grainClasses);
    }

    /**
     * Method initializeSpecies.
     *
     * @param timeSeries double[]
     */
    public void initializeSpecies(double[] timeSeries) {
        // Reads the reach inflow constituents into speciesInputs and resamples them onto
        // timeSeries.
        WaterQualityConstituents cts = getBasin().getInflowConstituents();

        speciesInputs = new ConstituentSeries();
        speciesInputs.setDataType(DssDataType.INST_VAL.toString());
        speciesInputs.loadFrom(cts);
        speciesInputs.resampleSeries(timeSeries);

        // speciesState takes the same times, and column 0 of every species is copied from the
        // inflow series; updateCells later overwrites it with the value actually used.
        speciesState = new ConstituentSeries();
        speciesState.setDataType(DssDataType.INST_VAL.toString());
        speciesState.setValues(timeSeries);
        for (AquaticSpeciesType type : EnumSet.allOf(AquaticSpeciesType.class)) {
            double value = speciesInputs.getValue(type, 0);
            speciesState.setValue(type, 0, value);
        }

        // Both arrays hold one slot per AquaticSpeciesType, indexed by ordinal, and start at zero.
        int length = AquaticSpeciesType.values().length;
        speciesLoads = new double[length];
        speciesOutflows = new double[length];
    }

    /**
     * Method updateCells.
     *
     * @param count int
     */
    public void updateCells(int count) {
        // createCells stores the new array in the cells field itself and also returns it.
        cells = createCells(count);

        // count must match the channel's subreaches, since subreach index + 1 is selected for each
        // cell.
        for (int index = 0; index < count; index++) {
            NsmChannelCell cell = cells[index];
            cell.loadProperties(chemicalProperties);
            // Channel subreaches are numbered from 1 and cells from 0. Selecting a subreach
            // changes the channel's state, so after this loop the channel is left on subreach
            // count.
            channel.setSubreach(index + 1);
            cell.setDepth(channel.getDepth());
            cell.setVol(channel.getVolume());
        }

        for (AquaticSpeciesType type : EnumSet.allOf(AquaticSpeciesType.class)) {
            double value;
            // Every cell starts at the same concentration per species: inflow column 0, or else
            // the matching initial parameter.
            if (useInflowConcentration) {
                value = speciesInputs.getValue(type, 0);
            }
            else {
                switch(type) {
                    case NO3:
                        value = initialNitrate.getRangeValue().value();
                        break;
                    case NH4:
                        value = initialAmmonia.getRangeValue().value();
                        break;
                    case ORGANIC_NITROGEN:
                        value = initialOrganicNitrogen.getRangeValue().value();
                        break;
                    case ORGANIC_PHOSPHORUS:
                        value = initialOrganicPhosphorus.getRangeValue().value();
                        break;
                    case INORGANIC_PHOSPHORUS:
                        value = initialInorganicPhosphorus.getRangeValue().value();
                        break;
                    case CHLOROPHYLL_A:
                        value = initialChlorophyllA.getRangeValue().value();
                        break;
                    case CBOD:
                        value = initialCarbonBod.getRangeValue().value();
                        break;
                    case DISSOLVED_OXYGEN:
                        value = initialDissolvedOxygen.getRangeValue().value();
                        break;
                    default:
                        // Any species without an initial parameter gets -Float.MAX_VALUE as its
                        // concentration, mass and state value.
                        value = -Float.MAX_VALUE;
                        break;
                }
            }
            for (int index = 0; index < count; index++) {
                NsmChannelCell cell = cells[index];
                cell.setConc(type, value);
                // Mass here is concentration times cell volume, while computeCell and routeSpecies
                // use volume times 1000. computeCell recomputes mass from concentration before
                // anything reads it.
                cell.setMass(type, value * cell.getVol());
            }
            // State column 0 records the initial concentration actually used, replacing the inflow
            // value copied by initializeSpecies.
            this.speciesState.setValue(type, 0, value);
        }
    }

    /**
     * Method getSegmentCount.
     *
     * @return int
     */
    @Override
    public int getSegmentCount() {
        // Always returns -1; the number of cells comes from the count passed to updateCells.
        return -1;
    }

    /**
     * Method computeCell.
     *
     * @param index int
     * @param timeStep double
     * @param meteorologyTemporalTrackingTime HecTime
     * @param stepTime HecTime
     * @param waterTemperature double
     * @return int
     */
    public int computeCell(int index, double timeStep,
            HecTime meteorologyTemporalTrackingTime, HecTime stepTime,
            double waterTemperature) {
        // status is never changed, so computeCell always returns 0.
        int status = 0;
        NsmChannelCell cell = cells[index];
        // Depth and volume come from the channel's currently selected subreach, not from the cell,
        // so the caller must select the subreach that matches index before calling.
        double volume = this.channel.getVolume();
        cell.setWaterTemp(waterTemperature);
        cell.setDepth(this.channel.getDepth());
        cell.setVol(volume);
        // Mass is rebuilt from concentration for the current volume before kinetics; for example,
        // concentration 2.0 with volume 5.0 gives 2.0 × 5000 = 10000.
        for (AquaticSpeciesType type : EnumSet.allOf(AquaticSpeciesType.class)) {
            double concentration = cell.getConc(type);
            double mass = concentration * (volume * 1000.0);
            cell.setMass(type, mass);
        }

        // Each value is an average from the tracking time to the step time when a gage is used, or
        // the constant otherwise; wind speed comes back already scaled.
        double airtemp = getAirTemperature(meteorologyTemporalTrackingTime, stepTime);
        double windspeed = getWindSpeed(meteorologyTemporalTrackingTime, stepTime);
        // timeStep is in seconds and the environment takes days: 3600 s gives 3600 / 86400 =
        // 0.0417 days.
        this.metEnvironment.setTimeStepInDays(timeStep / 86400.0);
        this.metEnvironment.setAverageAirTemp(airtemp);
        this.metEnvironment.setWindSpeed(windspeed);

        // computeKinetics fills each species' rate of change, which is read back below through
        // getDmdt.
        cell.computeKinetics(this.metEnvironment, this.aquaticEnvironment);

        // Explicit Euler update per species: concentration grows by dmdt / volume × timeStep. With
        // dmdt 0.5, volume 100 and timeStep 60 the concentration rises by 0.3, and mass is then
        // rebuilt with the same volume × 1000 factor.
        for (AquaticSpeciesType type : EnumSet.allOf(AquaticSpeciesType.class)) {
            double concentration = cell.getDmdt(type);
            concentration = ((concentration / volume) * timeStep);
            concentration = (cell.getConc(type) + concentration);
            cell.setConc(type, concentration);
            cell.setMass(type, concentration * (volume * 1000.0));
        }
        return status;
    }

    /**
     * Method routeSpecies.
     *
     * @param cellIndex int
     * @param stepIndex int
     * @param timeStep double
     * @param upstreamState GradeSlice
     * @param currentState GradeSlice
     */
    public void routeSpecies(int cellIndex, int stepIndex, double timeStep,
            GradeSlice upstreamState, GradeSlice currentState) {

        // Builds a new slice from upstreamState and adds currentState to it, giving the combined
        // sediment per grain class used below.
        GradeSlice gradeSlice = new GradeSlice(upstreamState);
        gradeSlice.add(currentState);

        double volume = this.channel.getVolume();
        int count = gradeSlice.size();
        for (int index = 0; index < count; index++) {
            // Each class value is scaled by 1.0E9 and divided by volume × 1000 to give a particle
            // concentration: 0.002 with volume 50 gives 2.0E6 / 50000 = 40.
            double value = gradeSlice.get(index) * 1.0E9;
            double massPerVolume = (value / (volume * 1000.0));
            particleDistribution.setParticleConcentration(index, massPerVolume);
        }
        // update runs once after every class is set and before the cell partitions its species.
        particleDistribution.update();

        // cellIndex selects the cell by index, so it must lie within 0 .. cells.length - 1.
        NsmChannelCell cell = cells[cellIndex];
        // Partitioning runs before the species loop, which reads the bound, dissolved and
        // per-particle fractions from each species of this cell.
        cell.computePartitioning();
        double length;

        // Every flux below is divided by this subreach length, so it has to be non-zero.
        length = this.channel.getSubreachLength();

        Iterator<AquaticSpeciesType> iterator =
                EnumSet.allOf(AquaticSpeciesType.class).iterator();
        // Only the first cell takes its load from the inflow series, at column stepIndex. Every
        // later cell uses the loads left by the previous call.
        if (cellIndex == 0) {
            while (iterator.hasNext()) {
                AquaticSpeciesType species = iterator.next();
                // Inflow column stepIndex is the concentration entering cell 0 during this step.
                double loading = speciesInputs.getValue(species, stepIndex);
                speciesLoads[species.ordinal()] = loading;
            }
        }

        // For each species the cell gains diff = load × volume × 1000 × timeStep / length and
        // loses outflow, and the result is kept at zero or above.
        for (AquaticSpeciesType type : EnumSet.allOf(AquaticSpeciesType.class)) {
            double loading = speciesLoads[type.ordinal()];
            double mass = cell.getMass(type);
            NsmAquaticSpecies species = cell.getSpecies(type);
            double fraction = species.getFractionBound();
            double diff = loading * (volume * 1000.0) * timeStep / length;
            double outflow;
            // Bound species leave with the sediment. For each grain class, the current slice's
            // share of the combined sediment times the per-particle fraction, the cell mass and
            // the bound fraction is summed. The dissolved part then leaves as mass × dissolved
            // fraction × timeStep / length.
            if (fraction > 0.0) {
                double value = 0.0;
                for (int index = 0; index < count; index++) {
                    double percent = gradeSlice.get(index);
                    // Classes with no combined sediment are skipped, which also keeps the division
                    // by percent away from zero.
                    if (percent > 0.0) {
                        value += currentState.get(index) / percent
                                * species.getFractionPerSorbingParticle(index) * mass * fraction;
                    }
                }
                outflow = value + mass * species.getFractionDissolved() * timeStep / length;
            }
            else {
                // Unbound species leave in proportion to the step: mass 1000, timeStep 60 and
                // length 600 give an outflow of 100.
                outflow = mass * timeStep / length;
            }
            // Example: mass 1000, diff 50 and outflow 100 leave 950; an outflow of 2000 would
            // clamp the mass to 0.
            mass = Math.max(0.0, mass + (diff - outflow));

            cell.setMass(type, mass);
            // Concentration is rebuilt from the new mass with the same volume × 1000 factor used
            // in computeCell.
            double concentration = mass / (volume * 1000.0);
            cell.setConc(type, concentration);
            // Only the last cell writes the reach outflow concentration, into column stepIndex + 1
            // of the state series.
            if (cellIndex == (cells.length - 1)) {
                speciesState.setValue(type, stepIndex + 1, concentration);
            }
            // The outflow is turned into a concentration with the same factor and becomes the next
            // cell's load.
            speciesOutflows[type.ordinal()] = (outflow / (volume * 1000.0));
        }
        // Copying outflows into loads is what carries mass from cell i to cell i + 1, so the cells
        // must be routed in index order within a step, starting at 0.
        System.arraycopy(speciesOutflows, 0, speciesLoads, 0, speciesOutflows.length);
    }

    /**
     * Method updateSpeciesState.
     */
    public void updateSpeciesState() {
        // The time-window interval times 60 becomes the state series time step; an interval of 15
        // gives 900.
        double timeStep = 60 * getBasin().getTimeWindow().interval();
        speciesState.setTimeStep(timeStep);
        WaterQualityConstituents wqc = getBasin().getOutflowConstituents();
        // Each species' state series replaces the values of the matching outflow constituent of
        // the reach.
        for (AquaticSpeciesType species : EnumSet.allOf(AquaticSpeciesType.class)) {
            double[] points = speciesState.getSeries(species);
            wqc.getData(species).setValues(points);
        }
        wqc.setPeriod(getBasin().getUnitSystem());

        // Releases the cells and the particle distribution, so initializeModels and updateCells
        // must run again before another compute.
        updateAll();
    }

    private void updateAll() {
        clearCells();
        resetModels();
    }

    /**
     * NsmChannelCell.create builds the array, which is kept in cells and also returned.
     */
    private NsmChannelCell[] createCells(int count) {
        cells = NsmChannelCell.create(count);
        return cells;
    }

    /**
     * destroy is a static call that takes no array, and the cells field keeps its reference
     * afterwards.
     */
    private void clearCells() {
        NsmChannelCell.destroy();
    }

    /**
     * Only the particle distribution is destroyed; the met and aquatic environments stay until
     * initializeModels replaces them.
     */
    private void resetModels() {
        particleDistribution.destroy();
    }

    /**
     * The gage branch needs airTemperatureGage, which only validate resolves. computeAverage
     * writes the mean from start to end into the container, using the data type and fill-missing
     * flags shown.
     */
    private double getAirTemperature(HecTime start, HecTime end) {
        double value;
        if (useAirTemperatureGage) {
            int dataType = 2;
            int fillMissing = 1;
            doubleContainer airTemperature = new doubleContainer();
            airTemperatureGage.computeAverage(start, end, dataType, fillMissing, airTemperature);
            value = airTemperature.value;
        }
        else {
            // Without a gage, the constant parameter's range value is used for every step.
            value = averageAirTemperature.getRangeValue().value();
        }
        return value;
    }

    private double getWindSpeed(HecTime start, HecTime end) {
        // Same choice as getAirTemperature with windSpeedGage or averageWindSpeed; both branches
        // are scaled on return, so 18 from either source becomes 5.0.
        double value;
        if (useWindSpeedGage) {
            int dataType = 2;
            int fillMissing = 1;
            doubleContainer windSpeed = new doubleContainer();
            windSpeedGage.computeAverage(start, end, dataType, fillMissing, windSpeed);
            value = windSpeed.value;
        }
        else {
            value = averageWindSpeed.getRangeValue().value();
        }
        // km/h to m/s
        return value * 0.2777777777777778;
    }

    /**
     * Method setPrecision.
     *
     * @param precision int
     */
    @Override
    public void setPrecision(int precision) {
        if ( !getUseBasinAquatic()) {
            // Only private property objects are set here; shared basin objects are left
            // alone.
            getAquaticProperties().setPrecision(precision);
        }
        if ( !getUseBasinChemical()) {
            getChemicalProperties().setDigits(precision);
        }
        // Every initial parameter and both weather constants take the precision, whether or not
        // they are in use.
        initialNitrate.setPrecision(precision);
        initialChlorophyllA.setPrecision(precision);
        initialOrganicNitrogen.setPrecision(precision);
        initialInorganicPhosphorus.setPrecision(precision);
        initialAmmonia.setPrecision(precision);
        initialCarbonBod.setPrecision(precision);
        initialOrganicPhosphorus.setPrecision(precision);
        initialDissolvedOxygen.setPrecision(precision);
        averageAirTemperature.setPrecision(precision);
        averageWindSpeed.setPrecision(precision);
    }

    /**
     * Method validate.
     *
     * @return int
     */
    @Override
    public int validate() {
        // Each problem is reported to the display list and counted. The return value is the total,
        // and private property sets add their own counts.
        Object[] e;
        int errorCount = 0;

        // A reach that is not computable counts one error, and the remaining checks still run.
        if ( !getBasin().isComputable()) {
            e = new Object[1];
            e[0] = getBasin().getName();
            ErrorProcessor.notifyError(44426, e, ErrorLevel.ERROR,
                    ErrorDestination.DISPLAYLIST);
            ++errorCount;
        }
        // Initial concentrations are checked only when they replace the inflow values. Each
        // parameter gives at most one error: either undefined, or defined but out of range.
        if ( !getUseInflowConcentration()) {
            e = new Object[1];
            e[0] = getBasin().getName();

            if ( !initialNitrate.isDefined()) {
                ErrorProcessor.notifyError(44402, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                // A non-zero rangeStatus counts as out of range, and it is read only once the
                // value is defined.
                if (initialNitrate.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44403, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
            if ( !initialAmmonia.isDefined()) {
                ErrorProcessor.notifyError(44404, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialAmmonia.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44405, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
            if ( !initialOrganicNitrogen.isDefined()) {
                ErrorProcessor.notifyError(44406, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialOrganicNitrogen.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44407, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }

            if ( !initialInorganicPhosphorus.isDefined()) {
                ErrorProcessor.notifyError(44408, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialInorganicPhosphorus.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44409, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }

            if ( !initialOrganicPhosphorus.isDefined()) {
                ErrorProcessor.notifyError(44410, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialOrganicPhosphorus.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44411, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }

            if ( !initialCarbonBod.isDefined()) {
                ErrorProcessor.notifyError(44412, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialCarbonBod.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44413, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
            if ( !initialChlorophyllA.isDefined()) {
                ErrorProcessor.notifyError(44414, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialChlorophyllA.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44415, e,
                            ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
            if ( !initialDissolvedOxygen.isDefined()) {
                ErrorProcessor.notifyError(44416, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                if (initialDissolvedOxygen.rangeStatus() != 0) {
                    ErrorProcessor.notifyError(44417, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
        }

        // A private aquatic set reports one summary message but adds every one of its errors to
        // the count, so 3 errors add 3.
        if ( !getUseBasinAquatic()) {
            int aquaticErrors = getAquaticProperties().validate();
            if (aquaticErrors > 0) {
                e = new Object[2];
                e[0] = Integer.toString(aquaticErrors);
                e[1] = getBasin().getName();
                ErrorProcessor.notifyError(44400, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                errorCount += aquaticErrors;
            }
        }

        // Same rule for a private chemical set; shared basin sets are not validated here.
        if ( !getUseBasinChemical()) {
            int chemicalErrors = getChemicalProperties().validate();
            if (chemicalErrors > 0) {
                e = new Object[2];
                e[0] = Integer.toString(chemicalErrors);
                e[1] = getBasin().getName();
                ErrorProcessor.notifyError(44401, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                errorCount += chemicalErrors;
            }
        }

        // When the gage is used, a null or empty name is an error. Otherwise the record is looked
        // up by name and stored, and this is the only place airTemperatureGage is set.
        if (getUseAirTemperatureGage()) {
            if ((this.airTemperatureGageName == null) ||
                    (this.airTemperatureGageName.length() == 0)) {
                e = new Object[1];
                e[0] = getBasin().getName();
                ErrorProcessor.notifyError(44418, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                this.airTemperatureGage = DataStore.getRecord(this.airTemperatureGageName,
                        DataContainer.AIR_TEMPERATURE);
                if (this.airTemperatureGage == null) {
                    e = new Object[1];
                    e[0] = this.airTemperatureGageName;
                    ErrorProcessor.notifyError(44419, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
        }
        else {
            // Without the gage, the constant must be defined and in range.
            e = new Object[1];
            e[0] = getBasin().getName();
            if ( !averageAirTemperature.isDefined()) {
                ErrorProcessor.notifyError(44420, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else if (averageAirTemperature.rangeStatus() != 0) {
                ErrorProcessor.notifyError(44421, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
        }
        // Wind speed follows the same rules and also stores windSpeedGage as a side effect.
        if (getUseWindSpeedGage()) {
            if ((this.windSpeedGageName == null) ||
                    (this.windSpeedGageName.length() == 0)) {
                e = new Object[1];
                e[0] = getBasin().getName();
                ErrorProcessor.notifyError(44422, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else {
                this.windSpeedGage = DataStore.getRecord(this.windSpeedGageName,
                        DataContainer.WIND_SPEED);
                if (this.windSpeedGage == null) {
                    e = new Object[1];
                    e[0] = this.windSpeedGageName;
                    ErrorProcessor.notifyError(44423, e, ErrorLevel.ERROR,
                            ErrorDestination.DISPLAYLIST);
                    ++errorCount;
                }
            }
        }
        else {
            e = new Object[1];
            e[0] = getBasin().getName();
            if ( !averageWindSpeed.isDefined()) {
                ErrorProcessor.notifyError(44424, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
            else if (averageWindSpeed.rangeStatus() != 0) {
                ErrorProcessor.notifyError(44425, e, ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                ++errorCount;
            }
        }
        return errorCount;
    }

    /**
     * Method read.
     *
     * @param records List
     */
    @Override
    public void read(List records) {
        // Scans the records from the start for unused ones whose names match a water-quality
        // setting, ignoring case. It marks each match used and stops after EndWaterQuality.
        ParamRecord aliasRecord;
        int numRecords = records.size();
        // One parser parameter in parse mode 3 is reused for every numeric value, and each setter
        // receives its getHecValue result.
        HmsParam param = new HmsParam();
        param.setParseMode(3);
        for (int recCount = 0; recCount < numRecords; recCount++) {
            aliasRecord = (ParamRecord) records.get(recCount);
            // Records already marked used are skipped, so those taken by the property readers
            // below are not read again here.
            if (aliasRecord.used == false) {
                if (aliasRecord.name.equalsIgnoreCase(
                        "UseBasinAquaticProperties")) {
                    // Only a value of Yes, in any case, sets the flag; any other text clears it.
                    setUseBasinAquatic(aliasRecord.value.equalsIgnoreCase("Yes"));
                    aliasRecord.used = true;
                }
                else if (aliasRecord.name.equalsIgnoreCase("AquaticProperties")) {
                    AquaticProperties properties = new AquaticProperties();
                    aliasRecord.used = true;
                    properties.readProperties(records);
                    if ( !getUseBasinAquatic()) {
                        setAquaticProperties(properties);
                    }
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "UseBasinChemicalProperties")) {
                    setUseBasinChemical(aliasRecord.value.equalsIgnoreCase("Yes"));
                    aliasRecord.used = true;
                }
                else if (aliasRecord.name.equalsIgnoreCase("ChemicalProperties")) {
                    ChemicalProperties properties = new ChemicalProperties();
                    aliasRecord.used = true;
                    properties.readChemicalProperties(records);
                    if ( !getUseBasinChemical()) {
                        setChemicalProperties(properties);
                    }
                }
                else if (aliasRecord.name.equalsIgnoreCase("UseInflowConcentration")) {
                    setUseInflowConcentration(aliasRecord.value.equalsIgnoreCase("Yes"));
                    aliasRecord.used = true;
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialNitrateConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialNitrate(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialAmmoniaConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialAmmonia(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialOrganicNitrogenConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialOrganicNitrogen(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialInorganicPhosphorusConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialInorganicPhosphorus(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialOrganicPhosphorusConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialOrganicPhosphorus(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialCarbonBODConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialCarbonBod(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialChlorophyllAConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialChlorophyllA(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase(
                        "InitialDissolvedOxygenConcentration")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setInitialDissolvedOxygen(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase("UseAirTemperatureGage")) {
                    aliasRecord.used = true;
                    setUseAirTemperatureGage(aliasRecord.value.equalsIgnoreCase("Yes"));
                }
                else if (aliasRecord.name.equalsIgnoreCase("AirTemperatureGageName")) {
                    aliasRecord.used = true;
                    // The name setter ignores a name that equals the current one apart from case.
                    setAirTemperatureGageName(aliasRecord.value);
                }
                else if (aliasRecord.name.equalsIgnoreCase("AverageAirTemperature")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setAverageAirTemperature(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase("UseWindSpeedGage")) {
                    aliasRecord.used = true;
                    setUseWindSpeedGage(aliasRecord.value.equalsIgnoreCase("Yes"));
                }
                else if (aliasRecord.name.equalsIgnoreCase("WindSpeedGageName")) {
                    aliasRecord.used = true;
                    setWindSpeedGageName(aliasRecord.value);
                }
                else if (aliasRecord.name.equalsIgnoreCase("AverageWindSpeed")) {
                    aliasRecord.used = true;
                    param.parseString(aliasRecord.value);
                    setAverageWindSpeed(param.getHecValue());
                }
                else if (aliasRecord.name.equalsIgnoreCase("EndWaterQuality")) {
                    aliasRecord.used = true;
                    break;
                }
            }
        }
    }

    /**
     * Method write.
     *
     * @param output PrintWriter
     */
    @Override
    public void write(PrintWriter output) {
        // Writes each flag before its details. Property blocks appear only when private, initial
        // concentrations only when inflow concentrations are off, and for each weather input
        // either the gage name or the constant.
        output.println();
        output.println("     Water Quality: ");
        // The flag comes before its block, which is the order read needs to keep a private block.
        output.println("     Use Basin Aquatic Properties: " +
                (getUseBasinAquatic() ? "Yes" : "No"));
        if ( !getUseBasinAquatic()) {
            this.aquaticProperties.writeProperties(output);
        }

        output.println("     Use Basin Chemical Properties: " +
                (getUseBasinChemical() ? "Yes" : "No"));
        if ( !getUseBasinChemical()) {
            this.chemicalProperties.writeChemicalProperties(output);
        }
        output.println("     Use Inflow Concentration: " +
                (getUseInflowConcentration() ? "Yes" : "No"));
        // Undefined parameters are left out, and defined ones are formatted with formatValue(3).
        if ( !getUseInflowConcentration()) {
            if (initialNitrate.isDefined()) {
                output.println("     Initial Nitrate Concentration: " +
                        initialNitrate.formatValue(3));
            }
            if (initialAmmonia.isDefined()) {
                output.println("     Initial Ammonia Concentration: " +
                        initialAmmonia.formatValue(3));
            }
            if (initialOrganicNitrogen.isDefined()) {
                output.println("     Initial Organic Nitrogen Concentration: " +
                        initialOrganicNitrogen.formatValue(3));
            }
            if (initialInorganicPhosphorus.isDefined()) {
                output.println("     Initial Inorganic Phosphorus Concentration: " +
                        initialInorganicPhosphorus.formatValue(3));
            }
            if (initialOrganicPhosphorus.isDefined()) {
                output.println("     Initial Organic Phosphorus Concentration: " +
                        initialOrganicPhosphorus.formatValue(3));
            }
            if (initialCarbonBod.isDefined()) {
                output.println("     Initial Carbon BOD Concentration: " +
                        initialCarbonBod.formatValue(3));
            }
            if (initialChlorophyllA.isDefined()) {
                output.println("     Initial Chlorophyll A Concentration: " +
                        initialChlorophyllA.formatValue(3));
            }
            if (initialDissolvedOxygen.isDefined()) {
                output.println("     Initial Dissolved Oxygen Concentration: " +
                        initialDissolvedOxygen.formatValue(3));
            }
        }
        output.println("     Use Air Temperature Gage: " +
                (this.useAirTemperatureGage ? "Yes" : "No"));
        if (this.useAirTemperatureGage) {
            output.println("     Air Temperature Gage Name: " +
                    this.airTemperatureGageName);
        }
        else if (averageAirTemperature.isDefined()) {
            output.println("     Average Air Temperature: " +
                    averageAirTemperature.formatValue(3));
        }
        output.println("     Use Wind Speed Gage: " +
                (this.useWindSpeedGage ? "Yes" : "No"));
        if (this.useWindSpeedGage) {
            output.println("     Wind Speed Gage Name: " + this.windSpeedGageName);
        }
        else if (averageWindSpeed.isDefined()) {
            output.println("     Average Wind Speed: " + averageWindSpeed.formatValue(3));
        }
        output.println("     End Water Quality: ");
    }

    /**
     * Method getUseBasinAquatic.
     *
     * @return boolean
     */
    public synchronized boolean getUseBasinAquatic() {
        return this.useBasinAquatic;
    }

    /**
     * Method setUseBasinAquatic.
     *
     * @param state boolean
     */
    public synchronized void setUseBasinAquatic(boolean state) {
        // Setting the current state again returns early, so no copy is made and no listener is
        // notified.
        if (this.useBasinAquatic == state) {
            return;
        }

        this.useBasinAquatic = state;
        // Switching to the basin points back to the shared object and drops any private edits.
        // Switching away copies the current object, so later edits do not reach the basin.
        if (state) {
            setAquaticProperties(getBasin().getBasinProperties().getAquaticProperties());
        }
        else {
            setAquaticProperties(new AquaticProperties(this.aquaticProperties));
        }
        // Listeners receive modelChanged and then useBasinAquaticChanged.
        notifyAquaticChanged();
    }

    /**
     * Method getAquaticProperties.
     *
     * @return AquaticProperties
     */
    public synchronized AquaticProperties getAquaticProperties() {
        return this.aquaticProperties;
    }

    /**
     * Method setAquaticProperties.
     *
     * @param properties AquaticProperties
     */
    private void setAquaticProperties(AquaticProperties properties) {
        // Replacing the object detaches the old listener, so changes to the previous set stop
        // being forwarded, and then attaches a new one to this set.
        this.aquaticProperties = properties;
        if (aquaticListener != null) {
            this.aquaticListener.detach();
        }
        this.aquaticListener = new ForwardingListener(this, this,
                this.aquaticProperties);
    }

    /**
     * Method getUseBasinChemical.
     *
     * @return boolean
     */
    public synchronized boolean getUseBasinChemical() {
        return this.useBasinChemical;
    }

    /**
     * Method setUseBasinChemical.
     *
     * @param state boolean
     */
    public synchronized void setUseBasinChemical(boolean state) {
        // Same early return and copy rules as setUseBasinAquatic, for the chemical set.
        if (this.useBasinChemical == state) {
            return;
        }

        this.useBasinChemical = state;
        if (state) {
            setChemicalProperties(getBasin().getBasinProperties().getChemicalProperties());
        }
        else {
            setChemicalProperties(new ChemicalProperties(this.chemicalProperties));
        }
        notifyChemicalChanged();
    }

    /**
     * Method getChemicalProperties.
     *
     * @return ChemicalProperties
     */
    public synchronized ChemicalProperties getChemicalProperties() {
        return this.chemicalProperties;
    }

    /**
     * Method setChemicalProperties.
     *
     * @param properties ChemicalProperties
     */
    private void setChemicalProperties(ChemicalProperties properties) {
        // Same detach-and-reattach step as setAquaticProperties.
        this.chemicalProperties = properties;
        if (chemicalListener != null) {
            this.chemicalListener.detach();
        }
        this.chemicalListener = new ConcentrationForwarder(this, this,
                this.chemicalProperties);
    }

    /**
     * Method getUseInflowConcentration.
     *
     * @return boolean
     */
    public synchronized boolean getUseInflowConcentration() {
        return useInflowConcentration;
    }

    /**
     * Method setUseInflowConcentration.
     *
     * @param state boolean
     */
    public synchronized void setUseInflowConcentration(boolean state) {
        // Only a real change notifies listeners.
        if (state == this.useInflowConcentration) {
            return;
        }

        this.useInflowConcentration = state;
        notifyUseInflowChanged();
    }

    /**
     * Method setInitialCarbonBod.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialCarbonBod(HecDouble value) {
        // An equal value returns 0 without notifying. Otherwise the result of setHecValue is
        // returned, and listeners are notified whatever that result is.
        int result = 0;
        if (initialCarbonBod.getHecValue().equals(value)) {
            return 0;
        }
        result = initialCarbonBod.setHecValue(value);
        notifyCarbonBodChanged();
        return result;
    }

    /**
     * Method setInitialDissolvedOxygen.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialDissolvedOxygen(HecDouble value) {
        // Same equal-value early return and notification as setInitialCarbonBod.
        int result = 0;
        if (initialDissolvedOxygen.getHecValue().equals(value)) {
            return 0;
        }
        result = initialDissolvedOxygen.setHecValue(value);
        notifyDissolvedOxygenChanged();
        return result;
    }

    /**
     * Method setInitialChlorophyllA.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialChlorophyllA(HecDouble value) {
        int result = 0;
        if (initialChlorophyllA.getHecValue().equals(value)) {
            return 0;
        }
        result = initialChlorophyllA.setHecValue(value);
        notifyChlorophyllAChanged();
        return result;
    }

    /**
     * Method setInitialNitrate.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialNitrate(HecDouble value) {
        // read calls this and the other initial setters with the shared parser's value, so an
        // unchanged file value causes no notification.
        int result = 0;
        if (initialNitrate.getHecValue().equals(value)) {
            return 0;
        }
        result = initialNitrate.setHecValue(value);
        notifyNitrateChanged();
        return result;
    }

    /**
     * Method setInitialAmmonia.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialAmmonia(HecDouble value) {
        int result = 0;
        if (initialAmmonia.getHecValue().equals(value)) {
            return 0;
        }
        result = initialAmmonia.setHecValue(value);
        notifyAmmoniaChanged();
        return result;
    }

    /**
     * Method setInitialOrganicNitrogen.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialOrganicNitrogen(HecDouble value) {
        int result = 0;
        if (initialOrganicNitrogen.getHecValue().equals(value)) {
            return 0;
        }
        result = initialOrganicNitrogen.setHecValue(value);
        notifyOrganicNitrogenChanged();
        return result;
    }

    /**
     * Method setInitialOrganicPhosphorus.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialOrganicPhosphorus(HecDouble value) {
        int result = 0;
        if (initialOrganicPhosphorus.getHecValue().equals(value)) {
            return 0;
        }
        result = initialOrganicPhosphorus.setHecValue(value);
        notifyOrganicPhosphorusChanged();
        return result;
    }

    /**
     * Method setInitialInorganicPhosphorus.
     *
     * @param value HecDouble
     * @return int
     */
    public synchronized int setInitialInorganicPhosphorus(HecDouble value) {
        int result = 0;
        if (initialInorganicPhosphorus.getHecValue().equals(value)) {
            return 0;
        }
        result = initialInorganicPhosphorus.setHecValue(value);
        notifyInorganicPhosphorusChanged();
        return result;
    }

    /**
     * Method getAirTemperatureGageName.
     *
     * @return String
     */
    public synchronized String getAirTemperatureGageName() {
        return airTemperatureGageName;
    }

    /**
     * Method setAirTemperatureGageName.
     *
     * @param name String
     * @return int
     */
    public synchronized int setAirTemperatureGageName(String name) {
        // Names equal apart from case count as unchanged and return 0. A null name throws
        // NullPointerException from compareToIgnoreCase, so cleared names are set to an empty
        // string instead.
        if (this.airTemperatureGageName.compareToIgnoreCase(name) == 0) {
            return 0;
        }
        int result = 0;
        this.airTemperatureGageName = name;
        notifyAirTemperatureGageChanged();
        return result;
    }

    /**
     * Method getUseAirTemperatureGage.
     *
     * @return boolean
     */
    public synchronized boolean getUseAirTemperatureGage() {
        return useAirTemperatureGage;
    }

    /**
     * Method setUseAirTemperatureGage.
     *
     * @param state boolean
     * @return int
     */
    public synchronized int setUseAirTemperatureGage(boolean state) {
        // Returns 0 in every case; only a change notifies listeners.
        if (state == this.useAirTemperatureGage) {
            return 0;
        }
        int result = 0;
        this.useAirTemperatureGage = state;
        notifyUseAirTemperatureChanged();
        return result;
    }

    /**
     * Method setAverageAirTemperature.
     *
     * @param temperature HecDouble
     * @return int
     */
    public synchronized int setAverageAirTemperature(HecDouble temperature) {
        // Same equal-value early return as the initial setters; otherwise the setHecValue result
        // is returned after notifying.
        if (averageAirTemperature.getHecValue().equals(temperature)) {
            return 0;
        }
        int result = 0;
        result = averageAirTemperature.setHecValue(temperature);
        notifyAirTemperatureChanged();
        return result;
    }

    /**
     * Method getWindSpeedGageName.
     *
     * @return String
     */
    public synchronized String getWindSpeedGageName() {
        return windSpeedGageName;
    }

    /**
     * Method setWindSpeedGageName.
     *
     * @param name String
     * @return int
     */
    public synchronized int setWindSpeedGageName(String name) {
        // Same case-insensitive comparison and null rule as setAirTemperatureGageName.
        if (this.windSpeedGageName.compareToIgnoreCase(name) == 0) {
            return 0;
        }
        int result = 0;
        this.windSpeedGageName = name;
        notifyWindSpeedGageChanged();
        return result;
    }

    /**
     * Method getUseWindSpeedGage.
     *
     * @return boolean
     */
    public synchronized boolean getUseWindSpeedGage() {
        return useWindSpeedGage;
    }

    /**
     * Method setUseWindSpeedGage.
     *
     * @param state boolean
     * @return int
     */
    public synchronized int setUseWindSpeedGage(boolean state) {
        // Returns 0 in every case; only a change notifies listeners.
        if (state == useWindSpeedGage) {
            return 0;
        }
        int result = 0;
        this.useWindSpeedGage = state;
        notifyUseWindSpeedChanged();
        return result;
    }

    /**
     * Method setAverageWindSpeed.
     *
     * @param speed HecDouble
     * @return int
     */
    public synchronized int setAverageWindSpeed(HecDouble speed) {
        if (averageWindSpeed.getHecValue().equals(speed)) {
            return 0;
        }
        int result = 0;
        result = averageWindSpeed.setHecValue(speed);
        notifyAverageWindSpeedChanged();
        return result;
    }

    /**
     * Method precedesData.
     *
     * @param time HecTime
     * @param group String
     * @return boolean
     */
    @Override
    public boolean precedesData(HecTime time, String group) {
        // True when the base class says time precedes its data, or when time is earlier than the
        // start of the air temperature record or of the wind speed record.
        boolean state = super.precedesData(time, group);

        if (state) {
            return state;
        }

        // check for air temperature data
        String name = getAirTemperatureGageName();
        DataRecord dataRecord;
        // Gage names are checked whenever they are set, even if the matching use flag is off; an
        // empty name, or a name with no record, leaves the result false.
        if ((name != null) && (name.length() > 0)) {
            dataRecord = DataStore.getRecord(name, DataContainer.AIR_TEMPERATURE);
            if (dataRecord != null) {
                state = time.lessThan(dataRecord.getStartTime());
            }
        }
        if (state) {
            return state;
        }

        // check for wind speed data
        name = getWindSpeedGageName();
        if ((name != null) && (name.length() > 0)) {
            dataRecord = DataStore.getRecord(name, DataContainer.WIND_SPEED);
            if (dataRecord != null) {
                state = time.lessThan(dataRecord.getStartTime());
            }
        }

        return state;
    }

    /**
     * Method renameDataReference.
     *
     * @param oldName String
     * @param newName String
     * @param type DataContainer
     * @return int
     */
    @Override
    public int renameDataReference(String oldName, String newName, DataContainer type) {
        // Adds one to the base count for each gage reference renamed here. Names are matched with
        // StringComparators.nameComparator, and the type decides which gage is checked.
        int result = super.renameDataReference(oldName, newName, type);

        if (type.equals(DataContainer.AIR_TEMPERATURE)) {
            if (StringComparators.nameComparator().equals(oldName, getAirTemperatureGageName())) {
                // Renaming goes through the setter, so listeners are notified of the new name.
                setAirTemperatureGageName(newName);
                ++result;
            }
        }
        else if (type.equals(DataContainer.WIND_SPEED)) {
            if (StringComparators.nameComparator().equals(oldName, getWindSpeedGageName())) {
                setWindSpeedGageName(newName);
                ++result;
            }
        }

        return result;
    }

    /**
     * Method clearDataReference.
     *
     * @param dataName String
     * @param type DataContainer
     * @return int
     *
     * @see ModelStep#clearDataReference(String, DataContainer)
     */
    @Override
    public int clearDataReference(String dataName, DataContainer type) {
        // A cleared gage name becomes an empty string; if its use flag stays on, validate then
        // reports the missing name.
        int result = super.clearDataReference(dataName, type);

        if (type.equals(DataContainer.AIR_TEMPERATURE)) {
            if (StringComparators.nameComparator().equals(dataName, getAirTemperatureGageName())) {
                setAirTemperatureGageName("");
                ++result;
            }
        }
        else if (type.equals(DataContainer.WIND_SPEED)) {
            if (StringComparators.nameComparator().equals(dataName, getWindSpeedGageName())) {
                setWindSpeedGageName("");
                ++result;
            }
        }

        return result;
    }

    /**
     * Marks the step modified and sends modelChanged. Listeners are copied under the lock and
     * called outside it, so a callback can change the listener list without disturbing this loop.
     */
    private void notifyReset() {
        markModified();

        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .modelChanged();
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyAquaticChanged() {
        // Each specific notifier first calls notifyReset, so listeners receive modelChanged before
        // the specific callback, and the list is copied a second time.
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .useBasinAquaticChanged(useBasinAquatic);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyChemicalChanged() {
        // Same pattern, passing the new useBasinChemical state.
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .useBasinChemicalChanged(useBasinChemical);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyUseInflowChanged() {
        // Same pattern, passing the new useInflowConcentration state.
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .useInflowConcentrationChanged(useInflowConcentration);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    /**
     * Method notifyAquaticPropertiesChanged.
     */
    final void notifyAquaticPropertiesChanged() {
        // Unlike notifyChemicalPropertiesChanged, this marks the step modified directly and sends
        // no modelChanged; listeners get only aquaticPropertiesChanged with the current set.
        markModified();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .aquaticPropertiesChanged(getAquaticProperties());
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    /**
     * Method notifyChemicalPropertiesChanged.
     */
    final void notifyChemicalPropertiesChanged() {
        // Sends modelChanged first, then chemicalPropertiesChanged with the current set.
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .chemicalPropertiesChanged(getChemicalProperties());
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyNitrateChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // Listeners receive a new HmsParam built from the field, made once and shared by all of
        // them, rather than the field itself.
        HmsParam temp = new HmsParam(initialNitrate);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialNitrateChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyAmmoniaChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // Same copy-then-notify pattern as notifyNitrateChanged, for ammonia.
        HmsParam temp = new HmsParam(initialAmmonia);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialAmmoniaChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyOrganicNitrogenChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialOrganicNitrogen);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialOrganicNitrogenChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyInorganicPhosphorusChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialInorganicPhosphorus);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialInorganicPhosphorusChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyOrganicPhosphorusChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialOrganicPhosphorus);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialOrganicPhosphorusChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyCarbonBodChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialCarbonBod);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialCarbonBodChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyDissolvedOxygenChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialDissolvedOxygen);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialDissolvedOxygenChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyChlorophyllAChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        HmsParam temp = new HmsParam(initialChlorophyllA);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .initialChlorophyllAChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyAirTemperatureChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // The air temperature constant is handed over as a new HmsParam in the same way as the
        // initial concentrations.
        HmsParam temp = new HmsParam(averageAirTemperature);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .averageAirTemperatureChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyUseAirTemperatureChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // Passes the boolean itself; only parameter values are handed over as new objects.
        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .useAirTemperatureGageChanged(useAirTemperatureGage);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyAirTemperatureGageChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // Passes the stored name, which may be empty after clearDataReference.
        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .airTemperatureGageNameChanged(airTemperatureGageName);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyAverageWindSpeedChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // The wind speed constant is passed as a new HmsParam, unscaled, as stored.
        HmsParam temp = new HmsParam(averageWindSpeed);

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next()).averageWindSpeedChanged(temp);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyUseWindSpeedChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .useWindSpeedGageChanged(useWindSpeedGage);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }

    private void notifyWindSpeedGageChanged() {
        notifyReset();
        List copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }

        // Passes the stored wind speed gage name, which may be empty after clearDataReference.
        Iterator iterator = copy.iterator();
        while (iterator.hasNext()) {
            try {
                ((WaterQualityListenerAdapter) iterator.next())
                        .windSpeedGageNameChanged(windSpeedGageName);
            }
            catch (ClassCastException e) {
                // skip other listener types
            }
        }
    }
}
